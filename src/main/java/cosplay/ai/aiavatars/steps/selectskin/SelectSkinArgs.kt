/*
 * Navigation arguments of the skin step, read from a Bundle by fromBundle.
 */
package cosplay.ai.aiavatars.steps.selectskin

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the skin step: the gender picked, the flow's path, the number of photos it needs,
 * the flow's collection ([skin]) and the flow itself ([source]); all optional.
 */
data class SelectSkinArgs(
    val gender: String? = null,
    val path: String? = null,
    val photoCount: Int = 0,
    val skin: String? = null,
    val source: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectSkinArgs {
            bundle.classLoader = SelectSkinArgs::class.java.classLoader
            // Bundle keys and property names differ here: "collection" fills skin and "flowRef"
            // fills source. Missing strings stay null, and a missing photoCount reads as 0.
            return SelectSkinArgs(
                bundle.getString("gender"),
                bundle.getString("path"),
                bundle.getInt("photoCount"),
                bundle.getString("collection"),
                bundle.getString("flowRef")
            )
        }
    }
}
