/*
 * Drives the onboarding survey fragment through its pager: a welcome page, then one page per
 * question step. Single- and multi-selection steps report their answers as EventBox events, and
 * ending the survey sends its request data back through a fragment result. setUp installs a
 * collecting event sender and registers a result listener for the request key passed in the
 * survey's arguments. It then adds the survey and waits until its continue button exists. Tests
 * click through pages, tap answer rows and then read the events, the view model and the row lists;
 * clicks advance the looper 700 ms so page changes finish.
 */
package lists

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elvalia.surveylibnew.newsurvey.onboarding.OnboardingSurveyFragment
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingSurveyFragmentData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.OnboardingMultiSelectionFragment
import com.elvalia.surveylibnew.newsurvey.onboarding.step.OnboardingSingleSelectionFragment
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.SingleSelectionData
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.getParcelableCompat
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class OnboardingSurveyTest {

    private val events = CopyOnWriteArrayList<EventRequest>()
    /**
     * Collects the data of each fragment result the survey delivers; the tests expect exactly one
     * once the survey ends.
     */
    private val results = ArrayList<OnboardingSurveyFragmentData?>()
    private lateinit var activity: FragmentActivity
    private lateinit var survey: OnboardingSurveyFragment

    @Before
    fun setUp() {
        EventBox.sender = EventSenderImpl(
            RuntimeEnvironment.getApplication(),
            listOf(Event(PendingEvent.ReporterType.Custom { events.add(it) }, emptyList(), emptyList())),
            emptyList(), DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        activity = controller.setup().get()
        // The listener key equals the request key packed into the survey's arguments below, so the
        // survey's result lands in results.
        activity.supportFragmentManager.setFragmentResultListener("survey_done", activity) { _, bundle ->
            results += bundle.getParcelableCompat("ONBOARDING_SURVEY_PAYWALL_RESULT_ARG", OnboardingSurveyFragmentData::class.java)
        }
        survey = OnboardingSurveyFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ONBOARDING_SURVEY_PAYWALL_RESULT_REQUEST", OnboardingSurveyFragmentData("survey_done"))
            }
        }
        // Committed synchronously, so the survey's view exists before polling starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, survey).commitNow()
        // The steps are read off the main thread.
        waitFor { survey.view?.findViewById<View>(R.id.buttonContinue) != null }
    }

    @After
    fun tearDown() {
        EventBox.sender = null
    }

    /**
     * With millis above 0 the looper clock advances that far and runs the delayed tasks that fall
     * due; with 0 it runs only what is due now.
     */
    private fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        if (millis > 0) looper.idleFor(Duration.ofMillis(millis)) else looper.idle()
    }

    private fun pager() = survey.requireView().findViewById<ViewPager2>(R.id.pager)

    /**
     * Other child pages of the same type can exist, so only the resumed one counts as the current
     * page.
     */
    private inline fun <reified T : Fragment> page(): T =
        survey.childFragmentManager.fragments.filterIsInstance<T>().first { it.isResumed }

    /**
     * Idles the looper and sleeps 10 ms per round, giving up without failing after 10 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
    }

    private fun awaitEvents(predicate: (List<EventRequest>) -> Boolean) = waitFor { predicate(events) }

    private fun click(view: View) {
        view.performClick()
        // 700 ms of looper time lets a page change finish before the test inspects the next page.
        idle(700)
    }

    /**
     * Waits for the row's holder, keeps the current list, clicks, and then waits until the adapter
     * holds a different list instance, so the selection change is applied before it returns.
     */
    private fun tapRow(fragment: Fragment, position: Int) {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        val before = rows(fragment).currentList
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The rows are diffed off the main thread.
        waitFor { rows(fragment).currentList !== before }
        idle()
    }

    private fun rows(fragment: Fragment) =
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as adapterdelegate.DelegateAdapter

    private fun continueFromWelcome() {
        click(survey.requireView().findViewById(R.id.buttonContinue))
    }

    @Test
    fun welcomeThenOnePagePerStep() {
        // Four pages: the welcome page plus three question steps.
        assertEquals(4, pager().adapter!!.itemCount)
        continueFromWelcome()
        assertEquals(1, pager().currentItem)
        val first = page<OnboardingSingleSelectionFragment>()
        assertEquals("userGender", first.stepData?.userPropKey)
        // The gender step offers three answers.
        assertEquals(3, rows(first).itemCount)
    }

    @Test
    fun singleAnswerIsReportedStoredAndTheGenderPicksLaterIcons() {
        continueFromWelcome()
        val gender = page<OnboardingSingleSelectionFragment>()
        tapRow(gender, 0)
        // Tapping row 1 after row 0 moves the single selection, so only the second row stays
        // selected.
        tapRow(gender, 1)
        val shown = rows(gender).currentList.map { (it as SingleSelectionData).onboardingStepSingleSelectionAnswerData!!.isSelected }
        assertEquals(listOf(false, true, false), shown)

        click(gender.requireView().findViewById(R.id.buttonNext))
        awaitEvents { list -> list.any { it.eventName == "onboarding_survey_single_selection" } }
        val answer = events.first { it.eventName == "onboarding_survey_single_selection" }
        assertEquals("female", answer.eventData["answer"])
        // answer_number is 1-based and a string, so row 1 gives "2"; page is the pager index as an
        // Int.
        assertEquals("2", answer.eventData["answer_number"])
        assertEquals(1, answer.eventData["page"])
        assertEquals("userGender", answer.eventData["question"])
        assertEquals("buttonClick", answer.eventData["action"])
        assertEquals("female", gender.viewModel.selectedGender.value)

        assertEquals(2, pager().currentItem)
        val age = page<OnboardingSingleSelectionFragment>()
        assertEquals("userAge", age.stepData?.userPropKey)
        // Every age answer carries the chosen gender, so the next step's icons follow that choice.
        assertTrue(rows(age).currentList.all { (it as SingleSelectionData).onboardingStepSingleSelectionAnswerData!!.gender == "female" })
    }

    @Test
    fun skippingAStepClearsItsAnswerAndReportsNoSelection() {
        continueFromWelcome()
        val gender = page<OnboardingSingleSelectionFragment>()
        tapRow(gender, 0)
        // Skipping after a choice must clear it in the step data, the rows and the view model, and
        // report action skip with no answer fields. The pager must still move on to page 2.
        click(gender.requireView().findViewById(R.id.buttonSkip))
        awaitEvents { list -> list.any { it.eventData["action"] == "skip" } }

        val skip = events.first { it.eventData["action"] == "skip" }
        assertNull(skip.eventData["answer"])
        assertNull(skip.eventData["answer_number"])
        assertTrue(gender.viewModel.stepListData!!.steps.first().let { it as com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepSingleSelectionData }.answers!!.none { it.isSelected })
        assertTrue(rows(gender).currentList.none { (it as SingleSelectionData).onboardingStepSingleSelectionAnswerData!!.isSelected })
        assertNull(gender.viewModel.selectedGender.value)
        assertEquals(2, pager().currentItem)
    }

    @Test
    fun multiSelectionReportsEveryChosenAnswerThenTheLastPageEndsTheSurvey() {
        continueFromWelcome()
        // The two skips pass the gender and age steps and reach the interests step at page 3.
        click(page<OnboardingSingleSelectionFragment>().requireView().findViewById(R.id.buttonSkip))
        click(page<OnboardingSingleSelectionFragment>().requireView().findViewById(R.id.buttonSkip))
        val interests = page<OnboardingMultiSelectionFragment>()
        tapRow(interests, 0)
        tapRow(interests, 2)
        tapRow(interests, 3)
        // Tapping row 3 twice toggles it back off, so only rows 0 and 2 stay selected.
        tapRow(interests, 3)
        val shown = rows(interests).currentList.map { (it as MultiSelectionData).onboardingStepMultiSelectionAnswerData!!.isSelected }
        assertEquals(listOf(true, false, true, false), shown)

        click(interests.requireView().findViewById(R.id.buttonNext))
        awaitEvents { list -> list.any { it.eventName == "onboarding_survey_multi_selection" } }
        val answer = events.first { it.eventName == "onboarding_survey_multi_selection" }
        assertEquals("aging_video,future_baby", answer.eventData["answers"])
        // Answers are joined with commas in row order, and the numbers are 1-based, so rows 0 and
        // 2 give "1,3".
        assertEquals("1,3", answer.eventData["answer_numbers"])
        assertEquals(3, answer.eventData["page"])

        // The last page's next ends the survey: the host gets its data back after the dialog.
        assertTrue(results.isEmpty())
        // Three seconds of looper time let the delayed end of the survey run and deliver its
        // single result.
        idle(3000)
        assertEquals(listOf(OnboardingSurveyFragmentData("survey_done")), results)
    }

    @Test
    fun multiSelectionSkipClearsTheChoices() {
        continueFromWelcome()
        click(page<OnboardingSingleSelectionFragment>().requireView().findViewById(R.id.buttonSkip))
        click(page<OnboardingSingleSelectionFragment>().requireView().findViewById(R.id.buttonSkip))
        val interests = page<OnboardingMultiSelectionFragment>()
        tapRow(interests, 1)
        // Skip on the last page clears the choice and still ends the survey, so one result follows
        // the delay.
        click(interests.requireView().findViewById(R.id.buttonSkip))
        awaitEvents { list -> list.any { it.eventName == "onboarding_survey_multi_selection" } }

        val skip = events.first { it.eventName == "onboarding_survey_multi_selection" }
        assertEquals("skip", skip.eventData["action"])
        assertNull(skip.eventData["answers"])
        assertTrue(rows(interests).currentList.none { (it as MultiSelectionData).onboardingStepMultiSelectionAnswerData!!.isSelected })
        idle(3000)
        assertEquals(1, results.size)
    }

    @Test
    fun rightToLeftLocaleTurnsToTheNextPageDirectly() {
        val default = java.util.Locale.getDefault()
        // Arabic is a right-to-left locale; the survey is removed and added again so the new
        // instance is built under it.
        java.util.Locale.setDefault(java.util.Locale("ar"))
        try {
            activity.supportFragmentManager.beginTransaction().remove(survey).commitNow()
            // Reusing the old arguments keeps the same result request key.
            survey = OnboardingSurveyFragment().apply { arguments = survey.arguments }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, survey).commitNow()
            waitFor { survey.view?.findViewById<View>(R.id.buttonContinue) != null }

            survey.requireView().findViewById<View>(R.id.buttonContinue).performClick()
            idle()
            // No drag animation: the page is set at once.
            assertEquals(1, pager().currentItem)
            assertFalse(pager().isFakeDragging)
            idle(700)
            assertEquals("userGender", page<OnboardingSingleSelectionFragment>().stepData?.userPropKey)
        } finally {
            java.util.Locale.setDefault(default)
        }
    }

    @Test
    fun goingBackStepsToThePreviousQuestionButFromTheFirstEndsTheSurvey() {
        continueFromWelcome()
        click(page<OnboardingSingleSelectionFragment>().requireView().findViewById(R.id.buttonSkip))
        assertEquals(2, pager().currentItem)

        // Going back from page 2 returns to page 1 and logs an event whose direction value names
        // the age step the pager came from.
        survey.navigate(false)
        idle()
        assertEquals(1, pager().currentItem)
        awaitEvents { list -> list.any { it.eventData.containsKey("direction") } }
        assertEquals("age", events.first { it.eventData.containsKey("direction") }.eventData["direction"])

        // Going back from the first question page ends the survey, and its result arrives after
        // the delay.
        survey.navigate(false)
        idle(3000)
        assertEquals(1, results.size)
    }
}
