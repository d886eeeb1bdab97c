/*
 * Reads the interstitial period from a private preferences file.
 */
package com.elvalia.adlib

import android.content.Context

/** Seconds between interstitials, as a tester set it on the device (60 until set). */
object AdIntervalProvider {
    /**
     * Read on every call, so a change made by a tester applies at the next call.
     */
    fun interPeriod(context: Context): Long =
        context.getSharedPreferences("adlib_tester", Context.MODE_PRIVATE).getLong("inter_period", 60L)
}
