package cosplay.ai.home.adapter.feedback

import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/** The feedback card asking the user to tell what they think. */
@Parcelize
data class HomeFeedBackData(
    val imageUrl: String? = null,
    val headerText: String? = null,
    val buttonText: String? = null
) : BaseAdapterData
