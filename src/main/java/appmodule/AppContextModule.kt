/*
 * Wraps the Application and exposes it again as a plain Context; both are the same object under
 * different types.
 */
package appmodule

import android.app.Application
import android.content.Context

/**
 * Holds the application that the component hands to every binding needing a context.
 */
class AppContextModule(val application: Application) {
    val applicationContext: Context
        get() = application
}
