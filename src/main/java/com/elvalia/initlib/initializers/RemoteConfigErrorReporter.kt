package com.elvalia.initlib.initializers

import android.util.Log

import logging.ErrorReporter

import com.elvalia.remoteconfiglib.ErrorCallback

class RemoteConfigErrorReporter : ErrorCallback {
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
