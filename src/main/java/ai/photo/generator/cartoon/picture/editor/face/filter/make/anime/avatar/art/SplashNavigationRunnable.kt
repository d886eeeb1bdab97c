package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity

import android.content.Intent

/**
 * Runs one of several actions picked by id; obj must be of the type that id expects, or the cast
 * throws ClassCastException. Only id 0 is the app's: the library actions merged into this class
 * are left out.
 */
class SplashNavigationRunnable(
    @JvmField val obj: Any?,
    @JvmField val id: Int,
) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                val activity = obj as SplashAc
                // Passes the splash intent's data on to MainActivity, then finishes the splash so
                // it is dropped.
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
