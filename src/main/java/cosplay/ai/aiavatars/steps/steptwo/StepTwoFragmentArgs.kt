/*
 * Reads the selfie step's navigation arguments from a Bundle, using one key per property with the
 * same name.
 */
package cosplay.ai.aiavatars.steps.steptwo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import support.getParcelableCompat

/**
 * Arguments of the selfie step: the flow ([flowRef] the operation, [flowTypeRef] its steps), the
 * collection and selection type, the definitions and the scan result the upload goes on with;
 * all optional.
 */
data class StepTwoFragmentArgs(
    val flowRef: String? = null,
    val flowTypeRef: String? = null,
    val selectionType: String? = null,
    val localCollectionId: String? = null,
    val definitions: String? = null,
    val scanResultModel: Parcelable? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StepTwoFragmentArgs {
            // The loader is set first so the Parcelable under scanResultModel can be rebuilt with
            // this app's classes.
            bundle.classLoader = StepTwoFragmentArgs::class.java.classLoader
            // A missing key reads as null, matching the defaults, so a Bundle without these keys
            // gives all-null arguments.
            return StepTwoFragmentArgs(
                bundle.getString("flowRef"),
                bundle.getString("flowTypeRef"),
                bundle.getString("selectionType"),
                bundle.getString("localCollectionId"),
                bundle.getString("definitions"),
                bundle.getParcelableCompat("scanResultModel", Parcelable::class.java)
            )
        }
    }
}
