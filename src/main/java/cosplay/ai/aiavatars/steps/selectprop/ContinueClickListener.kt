/*
 * Handles the continue tap on the person-selection screen. When the view model's selection flag is
 * set and the device is online, it gathers each person's selected images, loads a collection for
 * the route found in the fragment arguments, and navigates on the main thread to either the flux
 * flow or the AI avatar flow. When offline, it shows a retry/cancel dialog instead. The view
 * model, binding and arguments are all read at click time, and requireContext throws if the
 * fragment is not attached.
 */
package cosplay.ai.aiavatars.steps.selectprop

import android.view.View
import app.alertdialog.CustomAlertDialog
import app.alertdialog.CustomAlertDialogData
import cosplay.ai.aiavatars.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import cosplay.ai.core.extensions.ConnectivityUtils
import cosplay.ai.uimodule.extensions.disableClicksFor
import databinding.FragmentEditPersonBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import strings.StringIds

class ContinueClickListener(
    val fragment: SelectEditPersonFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // When this flag is false, nothing happens at all: no navigation, dialog or other
        // feedback.
        if (fragment.editPersonViewModel.selectedPersonCountFlow.value) {
            val context = fragment.requireContext()
            if (ConnectivityUtils.isConnected(context)) {
                (fragment.binding as FragmentEditPersonBinding?)?.continueBtn?.disableClicksFor(
                    millis = 500
                )
                // The route picks the branch: only the exact string "flux" takes the flux path,
                // and any other value, including null, takes the AI avatar path.
                val route = FragmentArgsHelper.parseArguments(fragment).uploadBaseArg.route
                val isFluxWorkFlow = route == "flux"
                if (isFluxWorkFlow) {
                    // There is one list per person entry, and entries that are not
                    // SelectEditPersonData are dropped, so this list can be shorter than
                    // personList.
                    val selectedPictures: ArrayList<List<MediaUriData>> =
                        ArrayList(fragment.editPersonViewModel.personList.mapNotNull {
                            if (it is SelectEditPersonData) {
                                it.selectedImages
                            } else null
                        })

                    // In this branch the route is known to be "flux", so the "faceSwapRoop"
                    // fallback cannot apply here.
                    val faceSwapCollectionModel =
                        fragment.editPersonViewModel.loadCollection(
                            context = context,
                            route = SelectEditPersonArgs.fromBundle(fragment.requireArguments()).uploadBaseArg.route
                                ?: "faceSwapRoop",
                            collectionId = FragmentArgsHelper.parseArguments(fragment).uploadBaseArg.collection_id
                        )

                    // Navigation runs in a new scope on the main dispatcher, which is not tied to
                    // the fragment lifecycle.
                    CoroutineScope(Dispatchers.Main).launch {
                        navigateToFlux(
                            fragment,
                            selectedPictures,
                            "flux",
                            faceSwapCollectionModel
                        )
                    }
                } else {
                    val selectedPictures: ArrayList<List<MediaUriData>> =
                        ArrayList(fragment.editPersonViewModel.personList.mapNotNull {
                            if (it is SelectEditPersonData) {
                                it.selectedImages
                            } else null
                        })

                    // The app_edit event is logged only on this non-flux path.
                    fragment.editPersonViewModel.eventProvider.logEvent(null, "app_edit")
                    // A null route falls back to "faceSwapRoop" here, so arguments without a route
                    // load the faceSwapRoop collection.
                    val faceSwapCollectionModel =
                        fragment.editPersonViewModel.loadCollection(
                            context = context,
                            route = SelectEditPersonArgs.fromBundle(fragment.requireArguments()).uploadBaseArg.route
                                ?: "faceSwapRoop",
                            collectionId = FragmentArgsHelper.parseArguments(fragment).uploadBaseArg.collection_id
                        )

                    CoroutineScope(Dispatchers.Main).launch {
                        fragment.navigateToAiAvatar(
                            selectedPictures,
                            faceSwapCollectionModel
                        )
                    }
                }
            } else {
                // The dialog's first callback retries and the second cancels, and both receive the
                // same dialog instance.
                val internetConnectionCheckDialog = CustomAlertDialog(
                    context = context
                )
                internetConnectionCheckDialog.show(
                    CustomAlertDialogData(
                        title = fragment.getString(StringIds.you_are_offline),
                        subTitle = fragment.getString(StringIds.are_not_connected),
                        positiveButton = fragment.getString(StringIds.try_again),
                        negativeButton = fragment.getString(StringIds.cancel_cosplay)
                    ),
                    {
                        showInternetConnectionRetry(
                            internetConnectionCheckDialog
                        )
                    },
                    {
                        showInternetConnectionCancel(
                            internetConnectionCheckDialog
                        )
                    }
                )
            }
        }
    }
}
