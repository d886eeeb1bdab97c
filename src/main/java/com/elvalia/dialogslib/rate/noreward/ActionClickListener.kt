/*
 * Builds click listeners for three screens. Each object's invoke takes a plain Fragment, casts it
 * to the one type it serves, and returns an OnClickListener that works on that screen's members.
 * The three cover the terms link on the modern paywall, the notification-permission flow on the
 * upload screen, and the back button of the web view.
 */
package com.elvalia.dialogslib.rate.noreward

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import legal.LegalPageLauncher
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragment
import cosplay.ai.aiavatars.upload.UploadFragment
import cosplay.ai.core.webview.WebViewFragmentLegacy
import cosplay.ai.uimodule.extensions.clickWithDelay
import cosplay.ai.uimodule.extensions.hideView
import cosplay.ai.uimodule.extensions.showView

object ModernPaywallTermsClickListener {


    operator fun invoke(fragment: Fragment) =
        android.view.View.OnClickListener {
            // Casting throws ClassCastException for any other fragment type.
            fragment as ModernPaywallFragment
            // Without a context the legal page is skipped, but the notify call below still runs.
            fragment.context?.let { LegalPageLauncher.openTerms(it) }
            fragment.viewModel.notify("proTerm")
        }
}

object UploadNotifyClickListener {


    operator fun invoke(fragment: Fragment) =
        android.view.View.OnClickListener {
            fragment as UploadFragment
            // Runtime notification permission exists from API 33 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                fragment.viewModel.analytics.eventProvider.logEvent(null, "notifyMeClicked")
                // Zero is PackageManager.PERMISSION_GRANTED, so a permission that is already
                // granted goes straight to the granted handler.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        "android.permission.POST_NOTIFICATIONS"
                    ) == 0
                ) {
                    fragment.onNotificationPermissionGranted()
                } else if (fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    // When a rationale is due, this opens the system details screen for this app
                    // through settingsLauncher instead of asking a second time.
                    val intent = Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts(
                            "package",
                            fragment.requireActivity().applicationContext.packageName,
                            null
                        )
                    )
                    fragment.settingsLauncher.launch(intent)
                } else {
                    fragment.viewModel.analytics.eventProvider.logEvent(null, "pushPermView")
                    fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            } else {
                // Before API 33 there is no runtime grant, so the permission counts as granted and
                // no click event is logged.
                fragment.onNotificationPermissionGranted()
            }
        }
}

object WebViewBackClickListener {


    operator fun invoke(fragment: Fragment) =
        android.view.View.OnClickListener { view ->
            fragment as WebViewFragmentLegacy
            view.clickWithDelay(300L)
            fragment.binding?.let { binding ->
                val webView = binding.webView
                // Back first walks the web view's history. Only when no page is left does the
                // screen swap the web view for the placeholder view and pop the parent back stack.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    binding.dummyView.showView()
                    webView.hideView()
                    fragment.parentFragmentManager.popBackStack()
                }
            }
        }
}
