package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity

import android.content.Intent

import com.applovin.impl.mg_2
import com.applovin.impl.y4_2

/**
 * Picks an action by id; obj must match the type that branch casts to.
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
            1 -> {
                // The cast still fails with ClassCastException when obj is not a w_2, before the
                // throw below runs.
                obj as androidx.room.w_2
                // This path always ends in a NullPointerException.
                throw NullPointerException()
            }
            2 -> {
                mg_2.b(obj as mg_2)
            }
            3 -> {
                com.applovin.impl.sdk.d_2.a(obj as com.applovin.impl.sdk.d_2)
            }
            else -> {
                // Reached for every id above 3, so obj must be a y4_2.
                y4_2.d(obj as y4_2)
            }
        }
    }
}
