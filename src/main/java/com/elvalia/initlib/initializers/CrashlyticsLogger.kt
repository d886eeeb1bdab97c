package com.elvalia.initlib.initializers

import com.google.firebase.crashlytics.internal.common.w_2

import logging2.ErrorListener
import logging2.LogMessage

import ma.e_2

class CrashlyticsLogger : ErrorListener {
    override fun log(loggingMessage: LogMessage) {
        // Messages with a null text are dropped.
        loggingMessage.message?.let { message ->
            runCatching {
                val core = e_2.a().a
                // The timestamp is made relative to core.d before the message is queued.
                val timestamp = System.currentTimeMillis() - core.d
                val controller = core.g
                controller.e.a(w_2(controller, timestamp, message))
            }
        }
    }
}
