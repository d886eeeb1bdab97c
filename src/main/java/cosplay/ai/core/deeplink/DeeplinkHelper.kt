/*
 * Resolves a Firebase Dynamic Link from an incoming intent and then notifies a listener. The
 * lookup is asynchronous, and either the success or the failure callback calls onAction once with
 * no arguments, so the listener only learns that the lookup has finished.
 */
package cosplay.ai.core.deeplink

import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

object DeeplinkHelper {

    interface OnActionListener {
        fun onAction()
    }

    fun getDeeplink(onActionListener: OnActionListener, intent: Intent) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener {
                // The result itself can be null when the intent holds no dynamic link, so a safe
                // call is needed.
                val deepLink = it?.link

                if (deepLink != null) {
                    val deepLinkUri: Uri? = it.link
                    onActionListener.onAction()
                } else {
                    // No dynamic link, fall back to the intent's own data
                    val deepLinkUri: Uri? = intent.data
                    onActionListener.onAction()
                }
            }
            .addOnFailureListener {
                val deepLink: Uri? = intent.data
                onActionListener.onAction()
            }
    }
}
