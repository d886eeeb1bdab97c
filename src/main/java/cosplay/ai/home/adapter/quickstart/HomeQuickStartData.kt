/*
 * Data for the quick-start card; its player sits outside the constructor, so parceling and equals
 * skip it.
 */
package cosplay.ai.home.adapter.quickstart

import androidx.media3.exoplayer.ExoPlayer
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** The quick-start card; [haveToken] shows the token badge. */
@Parcelize
data class HomeQuickStartData(
    val title: String? = null,
    val haveToken: Boolean = false
) : BaseAdapterData {
    @IgnoredOnParcel
    var player: ExoPlayer? = null
}
