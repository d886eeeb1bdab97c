package remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.SyncStatus
import kotlinx.coroutines.flow.first

/** The remote config values the paywalls and the home read. */
class RemoteConfigViewModel {
    /** The expected value of a subscriber in USD, from the remote config. */
    fun getPrice(): Double = RemoteConfigFacade.getDouble()

    /** The remote config value under [key]; empty when it is not set. */
    fun getRemoteValue(key: String): String = RemoteConfigFacade.getString(key)

    /** Returns once the remote config's sync has ended (fetched, failed or unsupported), its defaults set. */
    suspend fun awaitSync() {
        RemoteConfigFacade.getManager().getSyncStatus().first { it != SyncStatus.PROCESSING }
    }
}
