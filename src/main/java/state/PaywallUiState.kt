/*
 * Idle and Loading surround a restore; the rest are its outcomes, and only Failed carries a
 * readable reason.
 */
package state

/** State of a restore on a paywall. */
sealed class PaywallUiState {
    object Idle : PaywallUiState()
    object Loading : PaywallUiState()

    /** The server verified the owned subscription again. */
    object Restored : PaywallUiState()
    object NothingToRestore : PaywallUiState()
    data class Failed(val reason: String) : PaywallUiState()
}
