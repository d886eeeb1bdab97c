/*
 * Turns a JSON string into a Gson element wrapped in a JsonResult.
 */
package com.elvalia.remoteconfiglib.manipulator

import com.elvalia.remoteconfiglib.ErrorCallback
import com.google.gson.JsonParser

/** Parses a remote config JSON value; malformed JSON is reported and gives null. */
class JsonManipulator(private val errorCallback: ErrorCallback?) {
    fun getResults(json: String): JsonResult? = try {
        JsonResult(JsonParser.parseString(json))
    } catch (exception: Exception) {
        // Any parse error goes to the callback when one is given; null is returned either way.
        errorCallback?.onError(exception)
        null
    }
}
