/*
 * Implements UnitedStatesChecker from the stored country code, answering false whenever the code
 * is missing or reading it throws.
 */
package region

import android.util.Log

import logging.ErrorReporter

import javax.inject.Inject

import net.elvalia.analyticslib.eventbox.UnitedStatesChecker

import prefs.CoreSharedPref

class UsRegionChecker @Inject constructor(
    val coreSharedPref: CoreSharedPref
) : UnitedStatesChecker {

    override fun isUnitedStates(): Boolean {
        return try {
            // The comparison ignores case, so "us" also matches, and a null code gives false.
            coreSharedPref.getCountryCode()?.equals("US", true) ?: false
        } catch (throwable: Exception) {
            // Exceptions go to the ErrorReporter listener, and when none is set only a log line is
            // written, with the result still false.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.onError(throwable)
            false
        }
    }
}
