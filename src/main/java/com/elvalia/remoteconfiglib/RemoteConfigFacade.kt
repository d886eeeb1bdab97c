/*
 * A process-wide singleton that forwards each reader call to the RemoteConfigManager stored in
 * manager. Until that field is assigned, every forwarded call throws IllegalStateException.
 */
package com.elvalia.remoteconfiglib

object RemoteConfigFacade : RemoteConfigReader {

    @JvmField
    var manager: RemoteConfigManager? = null

    /**
     * Unlike getManager, this returns null rather than throwing while manager is unset.
     */
    val reader: RemoteConfigReader? get() = manager

    /**
     * The throw makes any read before initialization fail loudly instead of returning a default.
     */
    fun getManager() =
        manager ?: throw IllegalStateException("Did you forgot to add ${RemoteConfig::class.java.simpleName}.initialize() in your Application onCreate().")

    override fun isTesterModeOn(): Boolean = getManager().isTesterModeOn()

    override fun getString(key: String): String = getManager().getString(key)

    override fun getDouble(): Double = getManager().getDouble()

    override fun getLong(): Long = getManager().getLong()

    override fun getObject(classType: Class<*>, jsonKey: String): Any? = getManager().getObject(classType, jsonKey)
}
