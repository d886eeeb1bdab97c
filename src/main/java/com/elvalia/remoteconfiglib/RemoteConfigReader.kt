/*
 * Reads remote config: tester mode, strings by key, a double, a long, and objects from JSON.
 */
package com.elvalia.remoteconfiglib

interface RemoteConfigReader {
    fun isTesterModeOn(): Boolean
    fun getString(key: String): String
    fun getDouble(): Double
    fun getLong(): Long
    fun getObject(classType: Class<*>, jsonKey: String): Any?
}
