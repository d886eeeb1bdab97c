/*
 * Keeps the application context and a Lazy AppContextHolder that is built from it on first value
 * access.
 */
package com.elvalia.initlib.initializers

import android.app.Application
import android.content.Context
import app.context.AppContextHolder

/** What the remote config is set up with: the app context, also held for the tester-mode defaults. */
class RemoteConfigComponents(application: Application) {
    val context: Context = application.applicationContext

    val appContextHolder = lazy { AppContextHolder(context) }
}
