/*
 * Handles the continue button on the gender step. It copies the view model's selected gender into
 * the event logger's provider, sends a "genderSelected" event, disables the button for half a
 * second, then navigates on. The next route depends on the flow type decoded from the fragment's
 * navigation arguments: GENDER_SKIN_SAMPLE goes to GenderSkinSampleRoute, and every other flow
 * goes to GenderSampleRoute. Both routes carry the selected gender and the path, collection, photo
 * count and flow reference read back from the same arguments bundle.
 */
package cosplay.ai.aiavatars.steps.selectgender

import android.view.View
import cosplay.ai.common.data.FlowType
import cosplay.ai.core.event.EventProvider
import cosplay.ai.uimodule.extensions.disableForMillis

class SelectGenderClickListener(private val fragment: SelectGenderTypeFragment): View.OnClickListener {
    override fun onClick(view: View) {
        SelectGenderTypeFragment.initialIndex.let {
            fragment.apply {
                // This is set before sendEvent runs on the next line, so the provider already
                // holds the gender when the event goes out. The value can be null, because the
                // fragment treats a null selection as "nothing chosen yet".
                viewModel.editorEventLogger.eventProvider.gender = viewModel.selectedGender.value
                EventProvider.sendEvent(null, "genderSelected")
                // Disabling the button for 500 ms keeps a quick second tap from logging the event
                // again and starting a second navigation.
                view.disableForMillis(500L)
                // The flowRef argument is mapped to a FlowType; any value other than the two named
                // cases falls into the else branch.
                val flowType = FlowType.mapFromRef(SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).flowRef)
                when (flowType) {
                    FlowType.GENDER_SKIN_SAMPLE -> {
                        // navigationCallbacks is nullable; when it is null the click still logs
                        // the event but navigates nowhere.
                        navigationCallbacks?.navigateTo(
                            GenderSkinSampleRoute(
                                viewModel.selectedGender.value,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).path,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).collection,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).photoCount,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).flowRef
                            ),
                            null
                        )
                    }

                    FlowType.GENDER_SAMPLE -> {
                        navigationCallbacks?.navigateTo(
                            GenderSampleRoute(
                                viewModel.selectedGender.value,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).path,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).collection,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).photoCount,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).flowRef
                            ),
                            null
                        )
                    }

                    else -> {
                        // Any other flow uses the same GenderSampleRoute as GENDER_SAMPLE.
                        navigationCallbacks?.navigateTo(
                            GenderSampleRoute(
                                viewModel.selectedGender.value,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).path,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).collection,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).photoCount,
                                SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).flowRef
                            ),
                            null
                        )
                    }
                }
            }
        }
    }
}
