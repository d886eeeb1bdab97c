/*
 * Routes snackbar action, history item and settings row clicks through one listener, casting
 * target and payload to the types each kind expects. Kind 1 wraps the history data in a
 * HistoryItemClicked event, and every kind other than 0 or 1 is treated as a settings click.
 */
package ui.click

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarActionDismiss
import cosplay.ai.aiavatars.history.adapter.HistoryAdapterData
import cosplay.ai.aiavatars.history.adapter.HistoryAdapterEvents
import cosplay.ai.aiavatars.history.adapter.HistoryAdapterHolder
import cosplay.ai.settings.ui.adapter.SettingsData
import cosplay.ai.uimodule.extensions.preventDoubleClick
import settings.ui.SettingsAdapter

// One listener type for several click actions; kind selects which one runs.
class ClickHandler(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // If target or payload does not match the chosen kind, the cast throws ClassCastException.
        when (kind) {
            0 -> {
                // Kind 0 runs the caller's listener first, then dismisses the snackbar as an action
                // dismissal (event 1).
                val snackbar = target as Snackbar
                val listener = payload as View.OnClickListener
                listener.onClick(view)
                SnackbarActionDismiss.dispatchDismiss(snackbar, 1)
            }
            1 -> {
                val holder = target as HistoryAdapterHolder.HistoryItemViewHolder
                val data = payload as HistoryAdapterData
                // If the holder has no callback set, the safe call makes this click do nothing.
                holder.clickListener?.invoke(HistoryAdapterEvents.HistoryItemClicked(data))
            }
            else -> {
                val holder = target as SettingsAdapter.SettingsViewHolder
                val data = payload as SettingsData
                // preventDoubleClick is given 2000 ms before the settings data is forwarded, and a
                // null view throws at the !! operator.
                view!!.preventDoubleClick(2000L)
                holder.clickListener?.invoke(data)
            }
        }
    }
}
