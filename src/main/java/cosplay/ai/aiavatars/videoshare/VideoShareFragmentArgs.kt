/*
 * Reads the share screen's navigation argument, the video URL, back out of a Bundle.
 */
package cosplay.ai.aiavatars.videoshare

import android.os.Bundle
import androidx.navigation.NavArgs

data class VideoShareFragmentArgs(
    val url: String?
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoShareFragmentArgs {
            bundle.classLoader = VideoShareFragmentArgs::class.java.classLoader
            return VideoShareFragmentArgs(
                if (!bundle.containsKey("url")) {
                    throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
                } else {
                    bundle.getString("url")
                }
            )
        }
    }
}
