/*
 * Wraps one parsed Gson element for remote config reads.
 */
package com.elvalia.remoteconfiglib.manipulator

import com.google.gson.JsonElement

class JsonResult(val element: JsonElement)
