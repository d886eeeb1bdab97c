/*
 * Serves as a fragment result listener that reads a parcelable action from the result bundle and
 * passes it to a callback, and also as a ListenerSet event that sends Metadata to player
 * listeners. The kind value selects which result key and action type onFragmentResult reads. The
 * target has to fit the role used: a function for results, a Metadata for events.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import androidx.media3.common.util.ListenerSet
import support.getParcelableCompat

class ReminderFragmentResultListener(private val target: Any, private val kind: Int) : FragmentResultListener, ListenerSet.Event<Any> {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onResult = target as (ReminderPaywallResultAction) -> Unit
                @Suppress("DEPRECATION")
                val action: ReminderPaywallResultAction? = result.getParcelable("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT")
                // A missing key or a non-matching parcelable gives null, and the callback is then
                // not called.
                if (action != null) onResult(action)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (CosplayPaywallResultAction) -> Unit
                // Unlike kind 0, this path reads the value through getParcelableCompat with an
                // explicit class.
                val action = result.getParcelableCompat("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG", CosplayPaywallResultAction::class.java)
                if (action != null) listener.invoke(action)
            }
        }
    }

    /**
     * kind is not consulted here: each listener passed in gets onMetadata with the target as its
     * Metadata.
     */
    override fun invoke(p1: Any) {
        val value = target as Metadata
        (p1 as Player.Listener).onMetadata(value)
    }
}
