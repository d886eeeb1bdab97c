package cosplay.ai.aiavatars.steps.selectprop

import android.view.View
import app.alertdialog.CustomAlertDialog
import app.alertdialog.CustomAlertDialogData
import cosplay.ai.aiavatars.steps.selectprop.adapter.SelectEditPersonData
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.core.extensions.ConnectivityUtils
import cosplay.ai.uimodule.extensions.disableClicksFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import strings.StringIds

class ContinueClickListener(
    val fragment: SelectEditPersonFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.editPersonViewModel.isReady.value) {
            val context = fragment.requireContext()
            if (ConnectivityUtils.isConnected(context)) {
                fragment.binding?.continueButton?.disableClicksFor(
                    mills = 500
                )
                val route = FragmentArgsHelper.parseArguments(fragment).args.route
                val isFluxWorkFlow = route == "flux"
                if (isFluxWorkFlow) {
                    val selectedPictures: ArrayList<ArrayList<SelectedPicture>> =
                        ArrayList(fragment.editPersonViewModel.items.mapNotNull {
                            if (it is SelectEditPersonData) {
                                it.pictures
                            } else null
                        })

                    val faceSwapCollectionModel =
                        fragment.editPersonViewModel.buildFaceSwapCollection(
                            context = context,
                            route = SelectEditPersonArgs.fromBundle(fragment.requireArguments()).args.route
                                ?: "faceSwapRoop",
                            collectionId = FragmentArgsHelper.parseArguments(fragment).args.collection_id
                        )

                    CoroutineScope(Dispatchers.Main).launch {
                        navigateToFlux(
                            fragment,
                            selectedPictures,
                            "flux",
                            faceSwapCollectionModel
                        )
                    }
                } else {
                    val selectedPictures: ArrayList<ArrayList<SelectedPicture>> =
                        ArrayList(fragment.editPersonViewModel.items.mapNotNull {
                            if (it is SelectEditPersonData) {
                                it.pictures
                            } else null
                        })

                    fragment.editPersonViewModel.eventProvider.sendEvent(event = "app_edit")
                    val faceSwapCollectionModel =
                        fragment.editPersonViewModel.buildFaceSwapCollection(
                            context = context,
                            route = SelectEditPersonArgs.fromBundle(fragment.requireArguments()).args.route
                                ?: "faceSwapRoop",
                            collectionId = FragmentArgsHelper.parseArguments(fragment).args.collection_id
                        )

                    CoroutineScope(Dispatchers.Main).launch {
                        navigateToAiAvatar(
                            fragment,
                            selectedPictures,
                            faceSwapCollectionModel
                        )
                    }
                }
            } else {
                val internetConnectionCheckDialog = CustomAlertDialog(
                    context = context
                )
                internetConnectionCheckDialog.show(
                    CustomAlertDialogData(
                        title = fragment.getString(StringIds.you_are_offline),
                        subTitle = fragment.getString(StringIds.are_not_connected),
                        positiveText = fragment.getString(StringIds.try_again),
                        negativeText = fragment.getString(StringIds.cancel_cosplay)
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
