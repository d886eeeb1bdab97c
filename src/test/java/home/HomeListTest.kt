/*
 * Exercises HomeAdapter, the main home list. Data items are submitted to it, a RecyclerView with a
 * tall fixed size builds every row, and the test checks texts, nested rows and the callback that
 * receives tapped data. Section rows hold their own RecyclerView, found by rvSection, whose tiles
 * are reached through nested(). The adapter's lookup helpers, its paywall row and its checked
 * marking are also checked against currentList.
 */
package home

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.home.adapter.carousel.HomeCarouselVideoData
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemData
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemVideoData
import cosplay.ai.home.adapter.horizontal.HomeListHorizontalData
import cosplay.ai.home.adapter.quickstart.HomeQuickStartData
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.home.adapter.section.Home4GridSquareData
import cosplay.ai.home.adapter.section.HomeSectionData
import cosplay.ai.home.adapter.squarelist.HomeSquareListData
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemData
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemVideoData
import cosplay.ai.home.adapter.squarelist.TagEnum
import cosplay.ai.home.adapter.upgrade.HomeUpgradePaywallData
import ji.HomeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeListTest {

    /**
     * These fields are built again for each test. tapped records every object the adapter's
     * callback receives, in order.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val tapped = mutableListOf<Any?>()
    private val adapter = HomeAdapter { tapped.add(it) }

    /**
     * Submits the items before the list is attached. The 20000 pixel height lets every top-level
     * row be laid out and bound, so findViewHolderForAdapterPosition finds each one.
     */
    private fun show(vararg items: cosplay.ai.uimodule.adapter.base.BaseAdapterData): RecyclerView {
        adapter.submitList(items.toList())
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // Nested rows get their adapters while bound, so a second pass lays out their items.
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
            )
            list.layout(0, 0, 1080, 20000)
        }
        return list
    }

    // Later lists are diffed off the main thread; wait until the adapter holds [size] rows.
    private fun awaitRows(size: Int) {
        // Polls at most 100 times, 20 ms apart, draining the looper each time. If the size never
        // matches, it returns quietly and the test's own asserts report the failure.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (adapter.currentList.size == size) return
            Thread.sleep(20)
        }
    }

    /**
     * The `!!` fails the test if the row at that position was not laid out.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Reaches into a section row's own RecyclerView and returns the item view at that position
     * there.
     */
    private fun View.nested(position: Int) =
        findViewById<RecyclerView>(R.id.rvSection).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun sectionRowsShowTheirTilesAndHandTilesAndHeadersToTheCallback() {
        // The tag and videoCount set here show up as "For women" and "3 videos" on the tile.
        val tile = HomeSquareListItemData(typeText = "Anime", tag = TagEnum.FOR_WOMEN, videoCount = "3")
        val squares = HomeSquareListData("s", "Styles", listOf(tile))
        val picture = HomeHorizontalItemData(title = "Retro")
        val horizontal = HomeListHorizontalData("h", "Trending", listOf(picture))
        val section = HomeSectionData("g", "Grid")
        val list = show(squares, horizontal, section)

        val squareRow = list.row(0)
        assertEquals("Styles", squareRow.findViewById<TextView>(R.id.tvSection).text)
        val squareTile = squareRow.nested(0)
        assertEquals("For women", squareTile.findViewById<TextView>(R.id.tagText).text)
        assertEquals("3 videos", squareTile.findViewById<TextView>(R.id.typeTextExp).text)
        val horizontalRow = list.row(1)
        assertEquals("Retro", horizontalRow.nested(0).findViewById<TextView>(R.id.typeText).text)
        assertEquals("Grid", list.row(2).findViewById<TextView>(R.id.tvSection).text)

        squareTile.performClick()
        squareRow.findViewById<View>(R.id.sectionIdWrapper).performClick()
        horizontalRow.nested(0).performClick()
        horizontalRow.findViewById<View>(R.id.sectionIdWrapper).performClick()
        list.row(2).findViewById<View>(R.id.sectionIdWrapper).performClick()
        // The order of taps gives the expected list: each tile gives its item data, and each
        // header wrapper gives the whole row's data.
        assertEquals(listOf(tile, squares, picture, horizontal, section), tapped)
    }

    @Test
    fun cardAndTileRowsShowTheirTextsAndHandTheirDataOn() {
        // Its type selects the caption "Witness your evolution", and its label is not the text
        // checked.
        val card = HomeCarouselVideoData(type = "evolution_m", label = "Label")
        val quickStart = HomeQuickStartData("Start here", haveToken = false)
        val seeAll = Home4GridData(isSeeAll = true, moreCount = 5)
        val square = Home4GridSquareData(title = "Square", imageCount = "4")
        val list = show(card, quickStart, seeAll, square)

        assertEquals("Witness your evolution", list.row(0).findViewById<TextView>(R.id.funtasticExp).text)
        assertEquals("Start here", list.row(1).findViewById<TextView>(R.id.header).text)
        // haveToken = false hides the token badge.
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.haveToken).visibility)
        // See-all tiles show moreCount with a plus sign, so 5 becomes "+5".
        assertEquals("+5", list.row(2).findViewById<TextView>(R.id.countText).text)
        assertEquals("See all", list.row(2).findViewById<TextView>(R.id.seeAllText).text)
        assertEquals("4 images", list.row(3).findViewById<TextView>(R.id.typeTextExp).text)

        // The carousel card hands its data on through the video player view, not the row itself.
        list.row(0).findViewById<View>(R.id.videoPlayer).performClick()
        list.row(1).performClick()
        list.row(2).performClick()
        list.row(3).performClick()
        assertEquals(listOf(card, quickStart, seeAll, square), tapped)
    }

    @Test
    fun videoTilesOfNestedRowsShowTheirTextsAndHandTheirDataOn() {
        val squareClip = HomeSquareListItemVideoData(typeText = "Dance", videoCount = "1", tag = TagEnum.FOR_KIDS)
        val rowClip = HomeHorizontalItemVideoData(title = "Clip", hideTag = true)
        val list = show(HomeSquareListData("s", "Videos", listOf(squareClip)), HomeListHorizontalData("h", "Clips", listOf(rowClip)))

        val squareTile = list.row(0).nested(0)
        assertEquals("Dance", squareTile.findViewById<TextView>(R.id.typeText).text)
        assertEquals("1 video", squareTile.findViewById<TextView>(R.id.typeTextExp).text)
        assertEquals("For kids", squareTile.findViewById<TextView>(R.id.tagText).text)
        val rowTile = list.row(1).nested(0)
        assertEquals("Clip", rowTile.findViewById<TextView>(R.id.typeText).text)
        assertEquals(View.GONE, rowTile.findViewById<View>(R.id.tagView).visibility)

        squareTile.performClick()
        rowTile.performClick()
        assertEquals(listOf(squareClip, rowClip), tapped)
    }

    @Test
    fun nestedItemsReportTheirPlaceInTheirRowAndSectionsAreFoundById() {
        val inner = HomeHorizontalItemData(title = "second")
        val section = HomeSectionData("id1", "Section")
        show(HomeListHorizontalData("h", "Row", listOf(HomeHorizontalItemData(title = "first"), inner)), section)

        // A nested item reports its index within its own row: "second" is at 1.
        assertEquals(1, adapter.findItemPosition(inner))
        // A top-level section reports its adapter position, which is 1 after the horizontal row.
        assertEquals(1, adapter.findItemPosition(section))
        // An unknown section gives 0, the same as a real first position.
        assertEquals(0, adapter.findItemPosition(HomeSectionData("missing")))
        assertSame(section, adapter.findSectionById("id1"))
        // A null id finds no section.
        assertNull(adapter.findSectionById(null))
    }

    @Test
    fun upgradeRowIsAddedAtTheTopUpdatedInPlaceAndRemoved() {
        val section = HomeSectionData("id1", "Section")
        show(section)

        // The first paywall adds a row at index 0. The change is diffed off the main thread, so
        // the test waits for two rows.
        adapter.updatePaywall(HomeUpgradePaywallData("Pro", "All", "1.99"))
        awaitRows(2)
        val row = adapter.currentList[0] as HomeUpgradePaywallData
        adapter.updatePaywall(HomeUpgradePaywallData("Pro", "All", "2.99"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, adapter.currentList.size)
        // A second paywall updates the existing row object in place. The list keeps 2 rows, the
        // same instance stays at index 0, and its price becomes 2.99.
        assertSame(row, adapter.currentList[0])
        assertEquals("2.99", row.priceText)

        // Null removes the paywall row and leaves only the section.
        adapter.updatePaywall(null)
        awaitRows(1)
        assertEquals(listOf(section), adapter.currentList)
    }

    @Test
    fun markingSetsGridTilesAndEveryHorizontalItem() {
        val tile = Home4GridData(type = "t")
        val item = HomeHorizontalItemData(title = "x")
        show(tile, HomeListHorizontalData("h", "Row", listOf(item)))

        // Sets isChecked on top-level grid tiles and on every item inside horizontal rows.
        adapter.markGridItemsChecked()
        assertTrue(tile.isChecked)
        assertTrue(item.isChecked)
    }
}
