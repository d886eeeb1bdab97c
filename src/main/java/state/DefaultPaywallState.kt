package state

/** The default paywall's loading and error flags; errorShown marks an error already on screen. */
data class DefaultPaywallState(
    val isLoading: Boolean = true,
    val errorShown: Boolean = false,
    val showNoProductError: Boolean = false,
    val errorGoingBack: Boolean = false,
    val errorRetry: Boolean = false,
    val networkError: Boolean = false,
    val videoError: Boolean = false,
    val isLessThanLastVersion: Boolean = false
) {
    /** After the "no products" dialog: loading ends and the dialog is not shown again. */
    fun resetDialogFlag() = copy(showNoProductError = false, isLoading = false)
}
