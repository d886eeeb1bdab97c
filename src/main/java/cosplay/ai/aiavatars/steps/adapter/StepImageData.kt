package cosplay.ai.aiavatars.steps.adapter

import androidx.annotation.DrawableRes
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize

/**
 * One example picture of the selfie step; [isGood] marks a good (true) or bad (false) example,
 * null one that carries neither mark.
 */
@Parcelize
data class StepImageData(
    val id: String,
    @DrawableRes val imageRes: Int,
    val isGood: Boolean?
) : BaseAdapterData
