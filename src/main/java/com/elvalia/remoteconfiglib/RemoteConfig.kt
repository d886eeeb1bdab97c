/*
 * Builder keeps the application context rather than the one passed in, so holding a builder does
 * not keep an activity alive. It starts with fresh defaults and no error callback.
 */
package com.elvalia.remoteconfiglib

import android.content.Context

/**
 * Entry of the remote config library: its builder collects what RemoteConfigManagerImpl is made of.
 */
object RemoteConfig {
    class Builder(context: Context) {
        val context: Context = context.applicationContext
        val defaults = RemoteConfigDefaults()
        var errorCallback: ErrorCallback? = null
    }
}
