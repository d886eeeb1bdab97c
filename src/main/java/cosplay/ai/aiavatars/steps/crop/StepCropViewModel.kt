/*
 * Holds the crop step's state in a view model, so it outlives the screen's views.
 */
package cosplay.ai.aiavatars.steps.crop

import cosplay.ai.aiavatars.steps.crop.model.CropRatioItem
import cosplay.ai.aiavatars.steps.crop.model.StepCropData
import cosplay.ai.aiavatars.steps.crop.model.StepCropFragmentResultData
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.EventProvider
import cosplay.ai.facecrop.model.AspectRatio
import jh.EditorEventLogger

/**
 * State of the crop step: the two ratio options, the picture it opened with and the result it
 * hands back (Cancel until a crop is saved).
 */
class StepCropViewModel(eventProvider: EventProvider) : BaseViewModel() {

    val eventLogger = EditorEventLogger(eventProvider)

    /**
     * A fixed pair: first is 16:9, second 9:16, each logged under its ratio label, and neither
     * starts selected.
     */
    val cropRatios: Pair<CropRatioItem, CropRatioItem> = Pair(
        CropRatioItem(AspectRatio.ASPECT_16_9, "16:9"),
        CropRatioItem(AspectRatio.ASPECT_9_16, "9:16")
    )

    var fragmentData: StepCropData? = null

    /**
     * A var, so the last value set is what gets handed back; every new view model begins at
     * Cancel.
     */
    var result: StepCropFragmentResultData = StepCropFragmentResultData.Cancel
}
