package cosplay.ai.uimodule.banner

/**
 * Texts of a banner; a null text hides its view.
 */
data class ProgressBannerData(
    val titleText: String?,
    val expText: String?,
    val expSecondText: String? = null,
    val buttonText: String? = null
)
