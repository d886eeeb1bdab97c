package cosplay.ai.aieffects.share

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State the share screen shares with its pager pages (scoped to the share fragment).
 */
class ShareViewModel : ViewModel() {
    /** True while the watermark is removed, so the pages hide it. */
    val hideFiligramState = MutableStateFlow(false)

    /** Set by a page when a tap on the watermark asks for premium; the share screen answers it. */
    val premiumRequestState = MutableStateFlow(false)
}
