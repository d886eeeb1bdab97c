/*
 * Chooses between the upload and the paywall for the flux route, based on the cached subscription
 * state.
 */
package cosplay.ai.aiavatars.steps.selectprop

import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection

/**
 * The flux route of the multi-person step: with an active subscription the upload opens at once on
 * [route] with its product and token; without one the paywall opens first.
 */
fun navigateToFlux(
    fragment: SelectEditPersonFragment,
    images: List<List<MediaUriData>>,
    route: String,
    collection: FaceSwapCollection?
) {
    // Null while billing has not started, which falls through to the paywall.
    val subscriptionData = fragment.editPersonViewModel.getSubscriptionData()
    // The state must be Purchased and isActive() must hold; a purchased but inactive subscription
    // also goes to the paywall.
    if (subscriptionData is SubscriptionData.Purchased && subscriptionData.isActive()) {
        fragment.openUploadStepForRoute(
            subscriptionData.purchaseToken,
            subscriptionData.productId,
            images,
            route,
            collection
        )
    } else {
        // images holds one list of pictures per person.
        fragment.openPaywall(images, collection, route)
    }
}
