/*
 * Navigation arguments of the gender step, read from a Bundle by fromBundle.
 */
package cosplay.ai.aiavatars.steps.selectgender

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the gender step: the flow it belongs to and the path, collection and photo count
 * it hands on to the next step; all optional.
 */
data class SelectGenderTypeFragmentArgs(
    val flowRef: String? = null,
    val path: String? = null,
    val collection: String? = null,
    val photoCount: Int = 0
) : NavArgs {
    companion object {
        /**
         * Keys match the property names, such as "photoCount"; missing keys leave the strings null
         * and photoCount at 0.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectGenderTypeFragmentArgs = SelectGenderTypeFragmentArgs(
            bundle.getString("flowRef"),
            bundle.getString("path"),
            bundle.getString("collection"),
            bundle.getInt("photoCount", 0)
        )
    }
}
