package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity
import android.content.Intent
import com.applovin.impl.u9_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.timepicker.MaterialTimePicker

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
            1 -> com.applovin.impl.adview.a_2.k(target as com.applovin.impl.adview.a_2)
            2 -> u9_2.D(target as u9_2<*>)
            3 -> MaxNativeAdView.c(target as MaxNativeAdView)
            else -> {
                val item = (target as MaterialTimePicker).l;
                // Only runs when the picker's current item is of that type; otherwise nothing
                // happens.
                if (item is com.google.android.material.timepicker.i_2) {
                    item.c()
                }
            }
        }
    }
}
