/*
 * Navigation arguments of the multi-person step, read from a Bundle by fromBundle.
 */
package cosplay.ai.aiavatars.steps.selectprop

import android.os.Bundle
import androidx.navigation.NavArgs
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import support.getParcelableCompat

/**
 * Arguments of the multi-person step: what the steps gathered so far (required) and the user's
 * subscription type ("TRIAL" for a trial) and the type of the style picked ("STANDARD" or another).
 */
data class SelectEditPersonArgs(
    val uploadBaseArg: UploadBaseArg,
    val subscriptionType: String? = null,
    val styleType: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectEditPersonArgs {
            // Set before reading so that the UploadBaseArg parcelable unpacks with this app's
            // classes.
            bundle.classLoader = SelectEditPersonArgs::class.java.classLoader
            // A missing uploadBaseArg throws IllegalArgumentException, so the step cannot open
            // without it.
            val uploadBaseArg = bundle.getParcelableCompat("uploadBaseArg", UploadBaseArg::class.java)
                ?: throw IllegalArgumentException("Required argument \"uploadBaseArg\" is missing")
            // Both strings stay null when their keys are missing.
            return SelectEditPersonArgs(uploadBaseArg, bundle.getString("subscriptionType"), bundle.getString("styleType"))
        }
    }
}
