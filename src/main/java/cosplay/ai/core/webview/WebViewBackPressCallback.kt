/*
 * Handles back presses on the WebView screen: steps back through page history while possible; once
 * it runs out, disables itself, shows dummyView in place of the WebView and pops the navigation
 * stack. A null binding makes the press a no-op.
 */
package cosplay.ai.core.webview

import app.binding.WebViewFragmentBinding
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show

/**
 * Goes back in the WebView history when possible,
 * otherwise leaves the WebView screen
 */
class WebViewBackPressCallback(private val fragment: WebViewFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val binding = fragment.binding as WebViewFragmentBinding?
        if (binding != null) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                // navigate out of WebView
                isEnabled = false
                binding.dummyView.show()
                binding.webView.hide()

                // The callback was disabled first, so later back presses skip it.
                fragment.findNavController().popBackStack()
            }
        }
    }
}
