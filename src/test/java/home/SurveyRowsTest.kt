/*
 * Checks that the two survey selection delegates, placed in a DelegateAdapter, bind an answer's
 * title or description and its selected or unselected icon. It also checks that tapping a row
 * hands that row's own item to the adapter's click callback. The test builds a bare Activity and a
 * RecyclerView with a linear layout manager, and submits one single-selection and one
 * multi-selection item. It then idles the looper so the submitted list reaches the adapter, and
 * measures and lays out the list so both rows have view holders.
 */
package home

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import adapterdelegate.DelegateAdapter
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.SingleSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.model.OnboardingStepAnswerData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import survey.adapter.MultiSelectionDelegate
import survey.adapter.SingleSelectionDelegate

@RunWith(RobolectricTestRunner::class)
class SurveyRowsTest {

    @Test
    fun selectionRowsShowTheirAnswerAndItsStateAndHandTheRowOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Collects what the adapter's callback receives, in tap order.
        val tapped = mutableListOf<Any>()
        val adapter = DelegateAdapter({ tapped.add(it) }, listOf(SingleSelectionDelegate(), MultiSelectionDelegate()))
        val single = SingleSelectionData(OnboardingStepAnswerData(title = "Woman", gender = "female", isSelected = true))
        val multi = MultiSelectionData(OnboardingStepAnswerData(title = "Anime", description = "Drawn look"))
        adapter.submitList(listOf(single, multi))
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // Idling the main looper lets the submitted list reach the adapter before the list is laid
        // out.
        shadowOf(Looper.getMainLooper()).idle()
        // The width is exactly 1080, while the height is at most 4000 so the list wraps its two
        // rows; the layout then uses the measured height.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1080, list.measuredHeight)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

        // The single row shows its answer's title and, because isSelected is true, the selected
        // icon, which is read back through the shadow's resource id.
        assertEquals("Woman", rows[0].findViewById<TextView>(R.id.textViewRow).text)
        assertEquals(R.drawable.surveylib_ic_selected,
            shadowOf(rows[0].findViewById<ImageView>(R.id.radioButtonImage).drawable).createdFromResId)
        // The multi row shows the description in its second text view and, with isSelected left at
        // its default, the not-selected icon.
        assertEquals("Drawn look", rows[1].findViewById<TextView>(R.id.textViewRowExp).text)
        assertEquals(R.drawable.surveylib_ic_not_selected,
            shadowOf(rows[1].findViewById<ImageView>(R.id.radioButtonImage).drawable).createdFromResId)

        // Tapping in reverse order shows that the callback gets each row's own item, in the order
        // of the taps.
        rows[1].performClick()
        rows[0].performClick()
        assertEquals(listOf(multi, single), tapped)
    }
}
