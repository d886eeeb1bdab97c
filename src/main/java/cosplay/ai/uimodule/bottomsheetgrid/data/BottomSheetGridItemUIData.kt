/*
 * Suggestion data whose full picture url is built from a base url when requested.
 */
package cosplay.ai.uimodule.bottomsheetgrid.data

import cosplay.ai.common.data.Deeplink

/**
 * One suggestion of the result sheet: its title, its picture (a path under the config's base
 * url) and where it leads.
 */
data class BottomSheetGridItemUIData(
    val title: String?,
    val image: String?,
    val deeplink: Deeplink?
) {
    /** The picture's full url, once [setBaseUrl] has run. */
    var imageUrl: String? = image
        private set

    fun setBaseUrl(baseUrl: String?) {
        // The path is appended as it is, with no slash added. Values starting with http stay
        // unchanged, as does any null.
        imageUrl = if (baseUrl == null || image == null || image.startsWith("http")) image else baseUrl + image
    }
}
