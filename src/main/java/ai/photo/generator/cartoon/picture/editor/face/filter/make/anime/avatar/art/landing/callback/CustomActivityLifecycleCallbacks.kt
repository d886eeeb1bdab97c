/*
 * Each lifecycle callback maps to one ActivityState, and track routes it to a field by activity
 * class. Events from any other activity change nothing.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.landing.callback

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.SplashAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the lifecycle of the two screens the app can be running on: [activityState] is the main
 * screen's, [lastActivityState] the splash screen's. Both read DESTROYED while neither runs.
 */
class CustomActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    enum class ActivityState { CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

    var activityState = ActivityState.DESTROYED

    var lastActivityState = ActivityState.DESTROYED

    /**
     * The screens are matched with is, so a subclass of either screen updates the same field.
     */
    private fun track(activity: Activity, state: ActivityState) {
        when (activity) {
            is MainActivity -> activityState = state
            is SplashAc -> lastActivityState = state
        }
    }

    /**
     * For example, sending the main screen to the background moves activityState from RESUMED to
     * PAUSED to STOPPED, and returning to it moves it back through STARTED to RESUMED.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity, ActivityState.CREATED)

    override fun onActivityStarted(activity: Activity) = track(activity, ActivityState.STARTED)

    override fun onActivityResumed(activity: Activity) = track(activity, ActivityState.RESUMED)

    override fun onActivityPaused(activity: Activity) = track(activity, ActivityState.PAUSED)

    override fun onActivityStopped(activity: Activity) = track(activity, ActivityState.STOPPED)

    /**
     * Saving state is not tracked as a step, so it leaves both fields unchanged.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = track(activity, ActivityState.DESTROYED)
}
