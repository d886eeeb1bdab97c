package cosplay.ai.aiavatars.steps.welcomevideo.model

import android.os.Parcelable
import cosplay.ai.common.data.SelectedPicture
import kotlinx.parcelize.Parcelize

/** What the video intro step keeps while its paywall is open: the picture it will animate. */
@Parcelize
data class WelcomeVideoPaywallKeepStateData(
    val selectedPicture: SelectedPicture?
) : Parcelable
