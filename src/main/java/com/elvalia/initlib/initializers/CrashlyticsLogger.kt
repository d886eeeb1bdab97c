package com.elvalia.initlib.initializers

import com.google.firebase.crashlytics.FirebaseCrashlytics

import logging2.ErrorListener
import logging2.LogMessage

class CrashlyticsLogger : ErrorListener {
    override fun log(loggingMessage: LogMessage) {
        // Messages with a null text are dropped.
        loggingMessage.message?.let { message ->
            runCatching {
                // Crashlytics stamps the message with the time since its start and queues it.
                FirebaseCrashlytics.getInstance().log(message)
            }
        }
    }
}
