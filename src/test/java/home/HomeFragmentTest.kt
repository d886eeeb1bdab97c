package home

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.home.FeatureDetailFragment
import cosplay.ai.home.HomeFragment
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.home.adapter.section.HomeSectionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun homeShowsItsRowsHandsATappedTileToTheHostAndOpensASection() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val tile = Home4GridData(type = "Anime")
        val results = mutableListOf<Any?>()
        activity.supportFragmentManager.setFragmentResultListener(FeatureDetailFragment.REQUEST_KEY, activity) { _, bundle ->
            results.add(bundle.get(FeatureDetailFragment.KEY_ITEM))
        }
        val fragment = HomeFragment.newInstance(listOf(tile))
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val view = fragment.requireView()
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 1920)

        val row = view.findViewById<RecyclerView>(R.id.homeList).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Anime", row.findViewById<TextView>(R.id.typeText).text)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(tile), results)

        fragment.onItemClick(HomeSectionData("s", "Styles", listOf(tile)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(container.id) is FeatureDetailFragment)
        assertEquals(listOf(tile), results)
    }
}
