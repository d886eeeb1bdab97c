/*
 * Holds an Android Context and exposes it read-only as the context property.
 */
package app.context

import android.content.Context

class AppContextHolder(appContext: Context) {
    val context: Context = appContext
}
