package cosplay.ai.core.webview

import androidx.activity.OnBackPressedCallback
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

/**
 * Goes back in the WebView history when possible,
 * otherwise leaves the WebView screen
 */
class LegacyBackPressCallback(private val fragment: WebViewFragmentLegacy) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Without a binding, back presses do nothing while this callback stays enabled.
        val binding = fragment.binding
        if (binding != null) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                // navigate out of WebView
                isEnabled = false
                // The WebView is hidden before the pop so it is not seen during the transition.
                binding.dummyView.show()
                binding.webView.hide()
                // This variant leaves through the parent fragment manager instead of the
                // navigation controller.
                fragment.parentFragmentManager.popBackStack() // navigate back to previous fragment
            }
        }
    }

}
