package cosplay.ai.aiavatars.steps.selectprop

import androidx.lifecycle.lifecycleScope
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.uxcam.UXCam
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Opens the upload step or the paywall depending on the pro state and the subscription
 * @param images The selected images
 * @param collection The selected collection
 */
 fun SelectEditPersonFragment.navigateToAiAvatar(images: List<List<MediaUriData>>, collection: FaceSwapCollection?) {
    // Pro state - decide from the current subscription
    if (editPersonViewModel.proStateFlow.value == true) {
        // Runs in the fragment's lifecycle scope, so waiting for the subscription stops when the
        // fragment is destroyed.
        lifecycleScope.launch {
            // Only the first emitted subscription value is used.
            val subscriptionData = com.elvalia.payboxlib.PayBoxInstance.subscriptionDataFlow().first()

            // Trial users with a STANDARD style outside face swap are sent to the paywall
            if (args.uploadBaseArg.route == "faceSwapRoop" || !(args.styleType == "STANDARD" &&
                subscriptionData is SubscriptionData.Purchased &&
                subscriptionData.subStatus == SubStatusType.TRIAL)
            ) {
                openUploadStep(subscriptionData, images, collection)
            } else {
                // Trial user with premium style - show paywall
                openPaywall(images = images, collection = collection, route = args.uploadBaseArg.route)
            }
        }
    } else if(editPersonViewModel.proStateFlow.value == false) {
        // Not subscribed - show paywall
        try {
            // Allows 60 seconds away from the app while the paywall is open. A failure here must
            // not stop the paywall, so it is ignored.
            UXCam.allowShortBreakForAnotherApp(60_000)
        } catch (e: Exception) {
        }

        openPaywall(images = images, collection = collection, route = args.uploadBaseArg.route)
    }
}
