/*
 * Supplies the Context through which the consumable product list is read.
 */
package consumable

import android.content.Context

/** Gives the context the consumable paywall reads its product ids from. */
interface ConsumableInfoListProvider {
    val context: Context
}
