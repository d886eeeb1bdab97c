/*
 * Supplies the injected Application as the Context that ConsumableInfoListProvider requires.
 */
package paywall

import android.app.Application
import android.content.Context
import consumable.ConsumableInfoListProvider
import javax.inject.Inject

class ApplicationHolder @Inject constructor(val application: Application) : ConsumableInfoListProvider {
    override val context: Context get() = application
}
