package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Intent

/**
 * Type 0 opens MainActivity from the onboarding screen; the ad and picker tasks merged into this
 * class are left out.
 */
class OnboardingTask(val target: Any?, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as OnboardingFragment
                val intent = Intent(fragment.requireActivity(), MainActivity::class.java)
                // This is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP (0x10000000 |
                // 0x20000000).
                intent.flags = 805306368
                // Carries the launching deep link data through to MainActivity.
                intent.data = fragment.requireActivity().intent.data
                fragment.startActivity(intent)
                // Finishing after starting keeps the onboarding screen off the back stack.
                fragment.requireActivity().finish()
            }
        }
    }
}
