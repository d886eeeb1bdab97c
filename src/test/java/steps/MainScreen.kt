/*
 * Helpers for Robolectric tests that drive the app the way a user opens it. startMain replays the
 * splash's hand-off and builds MainActivity from the intent the splash starts. screen, at and
 * uploadArg then read that activity's navigation state. await and laidOut pump the main looper
 * until background results and views catch up. setOnline changes what ConnectivityManager reports
 * for the active network, so screens that check connectivity can be steered.
 */
package steps

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashNavigationRunnable
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

// The app as it opens itself, for the tests that start from App (see shell.AppServers).

/** The main screen as the splash hands over to it. */
fun startMain(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val splash = Robolectric.buildActivity(SplashAc::class.java).setup().get()
    // Drains every intent started so far, so the next nextStartedActivity read is the one the
    // hand-off below starts.
    while (shadowOf(app).nextStartedActivity != null) Unit
    // Runs the hand-off on the splash directly. The intent it starts is then the only one queued.
    SplashNavigationRunnable(splash, 0).run()
    // Building MainActivity from that intent lets its extras reach the activity as they would in
    // the app.
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
}

/** The graph's current screen. */
fun MainActivity.screen(): Fragment {
    // Idling first lets pending fragment transactions and posted navigation land before the host
    // is read, so the fragment returned is the current one.
    shadowOf(Looper.getMainLooper()).idle()
    val host = supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
    // Throws if the host has no primary fragment yet.
    return host.childFragmentManager.primaryNavigationFragment!!
}

/**
 * Id of the current destination. It throws when there is no NavController or no destination yet.
 */
val MainActivity.at: Int get() = navController!!.currentDestination!!.id

/** What the steps handed the upload screen. */
val MainActivity.uploadArg: UploadBaseArg
    get() = BundleCompat.getParcelable(navController!!.getBackStackEntry(R.id.uploadFragment).arguments!!, "uploadArg", UploadBaseArg::class.java)!!

/** Runs the main looper (moving its clock on by [tickMs] each turn) until [check] holds. */
fun await(tickMs: Long = 0, check: () -> Boolean) {
    // A 20-second real-time cap. After it, the final assert fails the test instead of letting it
    // spin.
    val end = System.currentTimeMillis() + 20_000
    while (!check() && System.currentTimeMillis() < end) {
        // With tickMs 0 only tasks already due run. With tickMs 500, a task posted with a 1-second
        // delay runs on the second turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tickMs))
        // The pause lets background threads finish work that will post to the main looper.
        Thread.sleep(10)
    }
    // Checked again so that a timeout fails here rather than returning as if the condition held.
    assertTrue(check())
}

fun RecyclerView.laidOut(): RecyclerView {
    // Measuring and laying out an empty list would create no children, so this waits for items
    // first. The fixed 1080x1920 pass then makes the list create and bind its visible rows.
    await { adapter!!.itemCount > 0 }
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return this
}

/** The active network, with or without internet. */
fun setOnline(online: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A fresh instance carries no capabilities, so offline means an active network without the
    // internet capability, not a missing network.
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}
