/*
 * Holds the select_style remote config value as SelectStyleViewModel.load reads it; every field
 * may be null.
 */
package cosplay.ai.aiavatars.steps.selectstyle.adapter

/**
 * The remote config value `select_style` ({"styles":[{id,name,thumbnail,video}],"promotion":url}):
 * the styles offered and the promotion row's picture.
 */
data class SelectStyleConfig(
    val styles: List<Style>?,
    val promotion: String?
) {
    data class Style(val id: String?, val name: String?, val thumbnail: String?, val video: String?)
}
