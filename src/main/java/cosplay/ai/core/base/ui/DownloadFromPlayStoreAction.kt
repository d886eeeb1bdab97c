/*
 * Acts as a no-argument action that logs a "playDetectClicked" event and then opens the Play Store
 * from the given BaseActivity. The event carries a src entry only when ConnectivityUtils returns a
 * source.
 */
package cosplay.ai.core.base.ui

import android.os.Bundle
import cosplay.ai.core.extensions.ConnectivityUtils
import cosplay.ai.core.extensions.installSource
import cosplay.ai.core.event.EventProvider
import playstore.goToPlayStore

internal class DownloadFromPlayStoreAction(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        EventProvider.sendEvent(
            Bundle().apply {
                // A null source leaves the bundle empty.
                ConnectivityUtils.getSource(
                    activity.applicationContext,
                    activity.installSource
                )?.let { putString("src", it) }
            },
            "playDetectClicked"
        )
        activity.goToPlayStore(null)
    }
}
