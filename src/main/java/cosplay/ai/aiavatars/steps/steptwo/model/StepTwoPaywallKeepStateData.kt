package cosplay.ai.aiavatars.steps.steptwo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the selfie step keeps while its paywall is open: the pictures and the flow they are for. */
@Parcelize
data class StepTwoPaywallKeepStateData(
    val selectedImages: List<String>?,
    val flowRef: String?
) : Parcelable
