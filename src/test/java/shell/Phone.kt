/*
 * Plays the app as a phone would under Robolectric, keeping one ActivityController for the
 * activity in front. launch starts the launcher activity afresh. settle advances the main looper
 * and hands every activity the app started to start, which replaces the controller. click, shows,
 * screen and picture act on that activity, so each needs launch first.
 */
package shell

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The app as a phone runs it under Robolectric: the launcher icon starts the manifest's launcher
 * activity, time passes, each activity the app starts is started in turn, and it tells which
 * activity and fragments show.
 */
class Phone {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null before launch; replaced on each start, so it always holds the newest activity.
     */
    private var controller: ActivityController<out Activity>? = null
    val activity: Activity? get() = controller?.get()

    /** The user leaves what shows (back) and taps the launcher icon. */
    fun launch() {
        // A full teardown, so a second launch begins from a new activity instance rather than
        // resuming the old one.
        controller?.pause()?.stop()?.destroy()
        controller = null
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    private fun start(intent: Intent) {
        val previous = controller
        // setup creates, starts and resumes the new activity before the old one pauses and stops,
        // in the order Android uses. The intent needs an explicit component, since its class is
        // loaded by name.
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        previous?.pause()?.stop()
        // Only a finishing activity is destroyed; any other stays stopped, and no controller
        // refers to it any more.
        if (previous?.get()?.isFinishing == true) previous.destroy()
    }

    /**
     * Lets [time] pass while the app's background work answers (up to 10 s more until [done]), then
     * follows an activity it started.
     */
    fun settle(time: Duration = Duration.ofSeconds(1), done: () -> Boolean = { true }) {
        var step = 0
        // The first 20 steps always run, each idling time/20 (50 ms for the default 1 s). done is
        // asked only after them. Steps 21 to 349 idle nothing and only sleep 30 ms each, about 9.9
        // s in all.
        while (step++ < 20 || !done() && step < 350) {
            shadowOf(Looper.getMainLooper()).idleFor(if (step <= 20) time.dividedBy(20) else Duration.ZERO)
            Thread.sleep(30)
            // Each started activity gets its own default settle before this loop goes on.
            shadowOf(app).nextStartedActivity?.let { start(it); settle() }
        }
    }

    fun click(id: Int) = activity!!.findViewById<View>(id).performClick()

    fun shows(fragment: Class<out Fragment>) = visible((activity as FragmentActivity).supportFragmentManager).any { fragment.isInstance(it) }

    /**
     * Depth first, each fragment before its children; the children of a hidden fragment are
     * skipped.
     */
    private fun visible(manager: FragmentManager): List<Fragment> =
        manager.fragments.filter { it.isVisible }.flatMap { listOf(it) + visible(it.childFragmentManager) }

    /** The activity and its visible fragments, each with those it holds: "SplashAc(NavHostFragment(SplashFragment))". */
    fun screen(): String = activity!!.javaClass.simpleName + tree((activity as FragmentActivity).supportFragmentManager)

    /**
     * A manager with no visible fragments gives "()", which is turned into "", so leaf fragments
     * print without brackets.
     */
    private fun tree(manager: FragmentManager): String = manager.fragments.filter { it.isVisible }
        .joinToString(", ", "(", ")") { it.javaClass.simpleName + tree(it.childFragmentManager) }.takeIf { it != "()" } ?: ""

    fun picture(file: File) {
        val view = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
