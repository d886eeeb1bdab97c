package cosplay.ai.uimodule.toolbar

/**
 * What a screen's [CustomToolbar] shows: the title and its colour resource, the back button with
 * its background drawable and tint colour resources (-1 keeps the toolbar's own), and what back
 * does.
 */
data class ToolbarConfig(
    val title: String,
    val titleColor: Int = -1,
    val isBackVisible: Boolean,
    val backIconBackground: Int = -1,
    val backIconTint: Int = -1,
    val backListener: (() -> Unit)? = null
)
