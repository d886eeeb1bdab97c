package cosplay.ai.aiavatars.result.resultdetail

import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.superres.remote.fetch.model.SuperResolutionFetchResponseWrapper
import kotlinx.coroutines.CoroutineScope

/**
 * The 4K save of the picture at [url]: a subscriber gets its 4K copy saved; anyone else gets the
 * resubscribe paywall, after which the pending save runs again.
 */
class Save4kBlock(
    val fragment: ResultDetailFragmentAll,
    val url: String,
    val avatarID: String?,
    val selectedIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!fragment.viewModel.isPremium) {
            fragment.openResubscribePaywall(fragment.viewModel.pathType ?: "", PaywallOrigin.UNDEFINED)
            return
        }
        val result = fragment.viewModel.check4kAvailable(avatarID, url)
        if (result is SuperResolutionFetchResponseWrapper.Success) {
            fragment.saveImage(result.url)
        }
    }
}
