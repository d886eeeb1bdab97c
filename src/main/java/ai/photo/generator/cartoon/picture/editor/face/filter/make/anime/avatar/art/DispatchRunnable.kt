package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity

import android.content.Intent

/**
 * Picks an action by id; obj must match the type that branch casts to. Only id 0 is the app's:
 * the library actions merged into this class are left out.
 */
class DispatchRunnable(
    @JvmField val obj: Any?,
    @JvmField val id: Int,
) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                // Does the same as id 0 in SplashNavigationRunnable: opens MainActivity with the
                // launch data and finishes the splash.
                val activity = obj as SplashAc
                val intent = Intent(activity, MainActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP
                intent.flags = 805306368
                intent.data = activity.intent.data
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
