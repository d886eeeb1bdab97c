/*
 * Runs as a suspend block on a coroutine scope. It checks the view model's premium flag, then
 * either navigates to the upgrade paywall or asks the view model for a 4K copy and saves it.
 */
package cosplay.ai.aiavatars.result.resultdetail

import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallCoverImage
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import cosplay.ai.superres.remote.fetch.model.SuperResolutionFetchResponseWrapper
import kotlinx.coroutines.CoroutineScope

/**
 * The 4K save of the picture at [url]: a subscriber gets its 4K copy saved; anyone else gets the
 * quality upgrade paywall, whose purchase (key RESULT_DETAIL_EXPORT_OPEN_PAYWALL_RESUB_YEARLY)
 * asks for the pending 4K copy again.
 */
class Save4kBlock(
    val fragment: ResultDetailFragmentAll,
    val url: String,
    val avatarID: String?,
    val selectedIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Non-premium users only see the paywall and no 4K request is made. Nothing happens if the
        // host offers no navigation.
        if (!fragment.viewModel.isPremium) {
            fragment.navigationCallbacks?.navigateTo(
                ResultDetailFragmentAllDirections.paywall(
                    PaywallManagerFragmentRequest(
                        requestKey = "RESULT_DETAIL_EXPORT_OPEN_PAYWALL_RESUB_YEARLY",
                        paywallId = PaywallID.UPGRADE_QUALITY_YEARLY,
                        paywallOrigin = PaywallOrigin.UNDEFINED,
                        paywallPathType = PaywallPathType.mapFromPath(fragment.viewModel.pathType),
                        paywallType = PaywallType.PAYWALL_UPGRADE,
                        paywallUiData = PaywallUiData.Default(PaywallCoverImage.Default, canShowExitButton = true),
                        filterID = null
                    )
                ),
                null
            )
            return
        }
        // check4kAvailable suspends; any result other than Success ends the block with nothing
        // saved and no notice.
        val result = fragment.viewModel.check4kAvailable(avatarID, url)
        if (result is SuperResolutionFetchResponseWrapper.Success) {
            // The 4K url that comes back is saved, not the url this block was given.
            fragment.saveImage(result.url)
        }
    }
}
