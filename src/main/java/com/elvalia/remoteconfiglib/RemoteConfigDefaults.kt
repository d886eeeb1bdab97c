/*
 * Keeps fallback config values in insertion order; values is map, read-only.
 */
package com.elvalia.remoteconfiglib

/** Local fallback values, filled through [map] and read as [values]. */
class RemoteConfigDefaults {
    val map: MutableMap<String, Any?> = LinkedHashMap()
    val values: Map<String, Any?> get() = map
}
