/*
 * Sends a named EventBox event with the bundle's key/value pairs as parameters; a null bundle
 * sends it with none.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding

import android.os.Bundle
import net.elvalia.analyticslib.eventbox.EventBox

/** Logs a survey screen event through EventBox, with the bundle's entries as its values. */
object SuperResUseCase {

    fun log(params: Bundle?, eventName: String) {
        val values = params?.keySet()?.map { it to params.get(it) }.orEmpty()
        EventBox.logEvent(eventName, *values.toTypedArray())
    }
}
