/*
 * Reads the video intro step's navigation arguments from a Bundle, under keys named as the
 * properties.
 */
package cosplay.ai.aiavatars.steps.welcomevideo

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the video intro step: the request code of the video it makes, and the use cases
 * (generation and super resolution) the upload runs; all optional.
 */
data class WelcomeVideoFragmentArgs(
    val aiVideoRequestCode: Int = 0,
    val useCase: String? = null,
    val superResUseCase: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WelcomeVideoFragmentArgs = WelcomeVideoFragmentArgs(
            bundle.getInt("aiVideoRequestCode", 0),
            bundle.getString("useCase"),
            bundle.getString("superResUseCase")
        )
    }
}
