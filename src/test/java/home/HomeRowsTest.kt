/*
 * Checks single home row types through a DelegateAdapter built with only the delegates each test
 * needs. Every test submits its data, lays out a RecyclerView with a fixed width, reads texts from
 * the bound rows, and checks that clicks hand each row's own data to the adapter's callback in
 * click order.
 */
package home

import adapterdelegate.DelegateAdapter
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.grid.SectionDelegate
import app.home.grid.SquareListDelegate
import app.home.grid.UpgradeDelegate
import cosplay.ai.home.adapter.upgrade.HomeUpgradePaywallData
import cosplay.ai.home.adapter.aiavatar.HomeBannerImageData
import cosplay.ai.home.adapter.aiavatar.HomeBannerVideoData
import cosplay.ai.common.data.Deeplink
import cosplay.ai.home.adapter.carousel.HomeCarouselData
import cosplay.ai.home.adapter.carousel.HomeCarouselImageDelegate
import cosplay.ai.home.adapter.feedback.HomeFeedBackData
import cosplay.ai.home.adapter.section.Home4GridVideoData
import cosplay.ai.home.adapter.section.Home4GridVideoSquareData
import cosplay.ai.home.adapter.squarelist.TagEnum
import home.banner.BannerDelegate
import home.banner.QuickStartDelegate
import home.feedback.FeedbackDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeRowsTest {

    /**
     * A new activity is built for every test, because JUnit creates a new instance for each test.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * With the default AT_MOST, the list wraps its rows up to 20000 pixels and is laid out at its
     * measured height. EXACTLY gives it the full height instead.
     */
    private fun list(adapter: DelegateAdapter, heightMode: Int = View.MeasureSpec.AT_MOST): RecyclerView {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, heightMode)
        )
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    @Test
    fun homeRowsShowTheirTextsAndHandTheirDataToTheCallback() {
        val tapped = mutableListOf<Any>()
        // Only these five delegates are registered, so the submitted data must be types they
        // handle.
        val adapter = DelegateAdapter(
            { tapped.add(it) },
            listOf(
                BannerDelegate(), QuickStartDelegate(), FeedbackDelegate(),
                SectionDelegate(), SquareListDelegate()
            )
        )
        val banner = HomeBannerImageData("https://localhost/a.png", "Avatars", "Make yours")
        val videoBanner = HomeBannerVideoData(null, "https://localhost/a.mp4", "Video", "Moving")
        val feedback = HomeFeedBackData(null, "Tell us", "Send")
        val gridVideo = Home4GridVideoData(null, "https://localhost/b.mp4", "Clip")
        val squareVideo = Home4GridVideoSquareData(
            null, "https://localhost/c.mp4", "Square", tag = TagEnum.FOR_KIDS, videoCount = "1"
        )
        adapter.submitList(listOf(banner, videoBanner, feedback, gridVideo, squareVideo))
        val list = list(adapter)

        // All five rows must be bound. The `!!` fails the test if any row was not laid out.
        val rows = (0 until 5).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals("Avatars", rows[0].findViewById<TextView>(R.id.funtasticHeader).text)
        assertEquals("Make yours", rows[0].findViewById<TextView>(R.id.funtasticExp).text)
        assertEquals("Moving", rows[1].findViewById<TextView>(R.id.funtasticExp).text)
        assertEquals("Send", rows[2].findViewById<TextView>(R.id.continueBtn).text)
        assertEquals("Clip", rows[3].findViewById<TextView>(R.id.typeText).text)
        assertEquals("For kids", rows[4].findViewById<TextView>(R.id.tagText).text)
        assertEquals("1 video", rows[4].findViewById<TextView>(R.id.typeTextExp).text)

        rows[4].performClick()
        rows[0].performClick()
        rows[3].performClick()
        rows[1].performClick()
        // The feedback row hands on its data through its continue button rather than the whole
        // row.
        rows[2].findViewById<View>(R.id.continueBtn).performClick()

        // The expected list follows the click order, not the list order.
        assertEquals(listOf(squareVideo, banner, gridVideo, videoBanner, feedback), tapped)
    }

    @Test
    fun squareTileWithoutCountsHidesTheCountText() {
        // The callback ignores taps, because only visibility is checked here.
        val adapter = DelegateAdapter({}, listOf(SquareListDelegate()))
        adapter.submitList(listOf(Home4GridVideoSquareData(title = "No counts")))
        val row = list(adapter).findViewHolderForAdapterPosition(0)!!.itemView

        // With no counts and no tag, both the count text and the tag text are hidden.
        assertEquals(View.GONE, row.findViewById<View>(R.id.typeTextExp).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.tagText).visibility)
    }

    @Test
    fun carouselCardCaptionFollowsItsTypeAndTryNowHandsTheCardOn() {
        val tapped = mutableListOf<Any>()
        val adapter = DelegateAdapter({ tapped.add(it) }, listOf(HomeCarouselImageDelegate()))
        val doll = HomeCarouselData(type = "carouselBarbie", title = "Doll")
        // An unknown type with a deeplink to the ai_avatar collection gets the avatar caption.
        val avatar = HomeCarouselData(
            type = "unknownCarousel", title = "Avatar", deeplink = Deeplink(collection = "ai_avatar")
        )
        // With no type, the card falls back to its title as the caption.
        val plain = HomeCarouselData(title = "Plain")
        adapter.submitList(listOf(doll, avatar, plain))
        // The cards size themselves from the list's height, so the list has a fixed one.
        val list = list(adapter, View.MeasureSpec.EXACTLY)
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

        // The first card's type selects a fixed caption instead of its title "Doll".
        assertEquals("Turn into a doll", rows[0].findViewById<TextView>(R.id.funtasticExp).text)
        assertEquals("Turn into an AI avatar", rows[1].findViewById<TextView>(R.id.funtasticExp).text)
        assertEquals("Plain", rows[2].findViewById<TextView>(R.id.funtasticExp).text)

        // The avatar card hands its data on through its try-now button, and the plain card through
        // the whole row. Only those two taps are recorded, in that order.
        rows[1].findViewById<View>(R.id.tryNow).performClick()
        rows[2].performClick()
        assertEquals(listOf(avatar, plain), tapped)
    }

    @Test
    fun upgradeRowShowsItsPriceAndHandsItsDataOn() {
        val tapped = mutableListOf<Any>()
        val adapter = DelegateAdapter({ tapped.add(it) }, listOf(UpgradeDelegate()))
        val upgrade = HomeUpgradePaywallData("Go Pro", "All styles", "9.99")
        adapter.submitList(listOf(upgrade))
        val row = list(adapter).findViewHolderForAdapterPosition(0)!!.itemView

        // The price text is shown as given, without formatting.
        assertEquals("9.99", row.findViewById<TextView>(R.id.upgradePrice).text)
        row.performClick()
        assertEquals(listOf(upgrade), tapped)
    }
}
