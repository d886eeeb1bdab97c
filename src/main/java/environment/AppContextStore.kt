/*
 * Keeps only context.applicationContext, so a passed Activity is not held beyond its lifetime.
 */
package environment

import android.content.Context

/** Keeps the application context for the libraries. */
class AppContextStore(context: Context) {
    val context: Context = context.applicationContext
}
