/*
 * For kind 0 it opens MainActivity from the splash fragment's activity and forwards the data URI
 * of the intent that launched it. It then finishes that activity, so the splash is removed from
 * the back stack.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Intent

// Shared runnable: kind 0 opens MainActivity; the SDK tasks merged into it are left out
internal class SplashNavigationRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                val fragment = this.target as SplashFragment
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                val intent = Intent(fragment.requireActivity(), MainActivity::class.java)
                // SINGLE_TOP reuses a MainActivity already on top of the task instead of creating
                // another one.
                intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = fragment.requireActivity().intent.data

                fragment.startActivity(intent)
                fragment.requireActivity().finish()
            }
        }
    }
}
