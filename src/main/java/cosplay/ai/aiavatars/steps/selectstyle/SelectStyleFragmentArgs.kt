/*
 * Rebuilds the select-style screen's required upload argument from a Bundle, read from the
 * "uploadArg" key. It throws IllegalArgumentException when the key is missing or holds null. It
 * throws UnsupportedOperationException when the type implements neither Parcelable nor
 * Serializable.
 */
package cosplay.ai.aiavatars.steps.selectstyle

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import java.io.Serializable

data class SelectStyleFragmentArgs(
    val uploadArg: UploadBaseArg
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SelectStyleFragmentArgs {
            // Uses the app's class loader so Parcelable or Serializable app classes can be
            // unmarshalled from the Bundle.
            bundle.classLoader = SelectStyleFragmentArgs::class.java.classLoader
            val __uploadArg : UploadBaseArg?
            if (bundle.containsKey("uploadArg")) {
                if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java) ||
                        Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                    // The deprecated untyped get is the reason for the suppression. A stored value
                    // of another type fails this cast with ClassCastException.
                    __uploadArg = bundle.get("uploadArg") as UploadBaseArg?
                } else {
                    throw UnsupportedOperationException(UploadBaseArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected, because the argument is non-null.
                if (__uploadArg == null) {
                    throw IllegalArgumentException("Argument \"uploadArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uploadArg\" is missing and does not have an android:defaultValue")
            }
            return SelectStyleFragmentArgs(__uploadArg)
        }
    }
}
