/*
 * Same wiring as the navigation-based web view, but back handling goes through
 * LegacyBackPressCallback; the binding exists only while the view does.
 */
package cosplay.ai.core.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.binding.WebViewFragmentBinding

/**
 * Shows the page at the "WEB_VIEW_URL" argument under the "TITLE" argument; opened through a
 * fragment transaction, so back pops the fragment manager's stack.
 */
class WebViewFragmentLegacy : Fragment() {

    /**
     * Set in onCreateView and dropped in onDestroyView, so a fragment kept on the back stack holds
     * no old views.
     */
    var binding: WebViewFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebViewFragmentBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val backPressCallback = LegacyBackPressCallback(this)
        // Tied to viewLifecycleOwner, so the callback stops intercepting back once the view is
        // gone; the toolbar icon triggers it directly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        binding.toolbarLeftIcon.setOnClickListener { backPressCallback.handleOnBackPressed() }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WebViewInsetsListener(binding))
        binding.toolbarTitle.text = arguments?.getString("TITLE")
        // With a client set, clicked links load in place rather than leaving the app for a
        // browser.
        binding.webView.webViewClient = WebViewClient()
        // A missing url leaves the page blank.
        arguments?.getString("WEB_VIEW_URL")?.let { binding.webView.loadUrl(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
