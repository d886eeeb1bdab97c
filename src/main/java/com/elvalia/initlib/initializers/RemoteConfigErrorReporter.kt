package com.elvalia.initlib.initializers

import android.util.Log

import logging.ErrorReporter

import com.elvalia.remoteconfiglib.ErrorCallback
import listener.ErrorListener
import tf.SubscriptionCallback

/** Also the error callback of the event box and of PayBox's subscription flow. */
class RemoteConfigErrorReporter : ErrorCallback, SubscriptionCallback, ErrorListener {
    override fun onError(throwable: Throwable) {
        // When nothing is stored in the shared reporter slot, the error is not reported and only a
        // hint is logged.
        ErrorReporter.listener?.report(throwable) ?: run {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
    }
}
