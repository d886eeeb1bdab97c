/*
 * Builds MainActivity, adds a SettingsFragment over its content and checks that injection filled
 * it, then lays the list out to read its row titles. Tapping the first row must show the feedback
 * dialog as a child fragment that shares the fragment's prefs. Tapping the third row must start a
 * VIEW intent for the privacy page.
 */
package shell

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.AppComponentImpl
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.settings.ui.SettingsFragment
import cosplay.ai.settings.ui.feedback.FeedbackDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.R

/** The settings list in the main screen: its rows, the feedback dialog and the legal pages. */
@RunWith(AppHost::class)
@Config(application = App::class)
class SettingsScreenTest : AppServers() {

    @Test
    fun settingsRowsOpenFeedbackAndTheLegalPages() {
        val app = RuntimeEnvironment.getApplication() as App
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = SettingsFragment()
        // commitNow creates the fragment's view at once, so requireView below does not throw.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The DI filled the screen's field and its view model comes from the Hilt factory.
        assertSame((app.generatedComponent() as AppComponentImpl).coreSharedPrefProvider.get(), fragment.coreSharedPref)
        assertNotNull(fragment.viewModel)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.settingsList)
        // Without a measure and a layout the RecyclerView has no child views; only rows that fit
        // the 1080 x 1920 frame are counted.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.headerSettings).text.toString() }
        assertEquals(listOf("Send feedback", "Terms of Use", "Privacy Policy"), titles)

        list.getChildAt(0).performClick()
        // Runs the queued dialog transaction so the lookup by tag finds the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag(FeedbackDialog.TAG) as FeedbackDialog
        // The dialog receives the same prefs object the fragment was injected with.
        assertSame(fragment.coreSharedPref, dialog.coreSharedPrefProvider)
        assertNotNull(dialog.viewModel)

        list.getChildAt(2).performClick()
        // Read without idling, so the click must start the activity directly.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://legal.example/privacy.html"), opened.data)
    }
}
