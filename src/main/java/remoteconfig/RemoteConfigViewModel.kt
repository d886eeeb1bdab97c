package remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfigFacade

/** The remote config values the paywalls read. */
class RemoteConfigViewModel {
    /** The expected value of a subscriber in USD, from the remote config. */
    fun getPrice(): Double = RemoteConfigFacade.getDouble()

    /** The remote config value under [key]; empty when it is not set. */
    fun getRemoteValue(key: String): String = RemoteConfigFacade.getString(key)
}
