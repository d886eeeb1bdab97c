package cosplay.ai.core.webview

import app.binding.WebViewFragmentBinding
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Handles updating insets in WebView layer
 */
class WebViewInsetsListener(val binding: WebViewFragmentBinding) : OnApplyWindowInsetsListener {
    /**
     * Only the system gesture insets are read; the WebView's bottom margin and the top view's top
     * margin follow them.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // updates WebView margins according to Window Insets
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
        val webViewParams = binding.webView.layoutParams as? ViewGroup.MarginLayoutParams
        webViewParams?.setMargins(0, 0, 0, insets.bottom)
        // If the params are not MarginLayoutParams, the cast gives null and that null is assigned
        // back.
        binding.webView.layoutParams = webViewParams
        // the top view keeps its distance from the top inset
        val topInsetParams = binding.toolbarDialog.layoutParams as? ViewGroup.MarginLayoutParams
        topInsetParams?.setMargins(0, insets.top, 0, 0)
        binding.toolbarDialog.layoutParams = topInsetParams
        // Returning CONSUMED stops child views from getting these insets, so only the margins set
        // here apply them.
        return WindowInsetsCompat.CONSUMED
    }
}
