/*
 * Parcelable description of what a paywall shows: each subclass matches a screen layout with its
 * own text resources. All subclasses share a cover image read through paywallCoverImage, and
 * isWeeklyTrial derives the trial offer from the subclass.
 */
package cosplay.ai.paywall.ui.paywallmanager.model.request

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * The texts and cover a paywall shows.
 */
sealed class PaywallUiData : Parcelable {
    /**
     * Every subclass must supply a cover picture, even the video one, which carries a video as
     * well.
     */
    abstract val paywallCoverImage: PaywallCoverImage

    /**
     * Whether the weekly plan is offered with its free trial: always on the default paywall, on
     * the custom ones only when they offer the weekly plan alone; consumables sell no plan.
     */
    fun isWeeklyTrial(): Boolean = when (this) {
        is Default -> true
        is Custom -> isWeeklyOnly
        is CustomButton -> isWeeklyOnly
        is CustomConsumable, is CustomConsumableVideo -> false
    }

    @Parcelize
    data class Default(
        override val paywallCoverImage: PaywallCoverImage,
        val canShowExitButton: Boolean
    ) : PaywallUiData()

    @Parcelize
    data class Custom(
        @StringRes val headerId: Int,
        @StringRes val subtitleId: Int,
        @StringRes val buttonTextId: Int,
        override val paywallCoverImage: PaywallCoverImage,
        val isWeeklyOnly: Boolean
    ) : PaywallUiData()

    /**
     * Keeps only the button text of the custom texts, with the same weekly-only rule as Custom.
     */
    @Parcelize
    data class CustomButton(
        @StringRes val buttonTextId: Int,
        override val paywallCoverImage: PaywallCoverImage,
        val isWeeklyOnly: Boolean
    ) : PaywallUiData()

    @Parcelize
    data class CustomConsumable(
        @StringRes val headerId: Int,
        @StringRes val subtitleId: Int,
        @StringRes val productExp: Int,
        val productExpArg: String?,
        override val paywallCoverImage: PaywallCoverImage
    ) : PaywallUiData()

    /**
     * The only variant that has a cover video besides the picture; like CustomConsumable it has no
     * weekly-only flag, so isWeeklyTrial is false for it.
     */
    @Parcelize
    data class CustomConsumableVideo(
        @StringRes val headerId: Int,
        @StringRes val subtitleId: Int,
        override val paywallCoverImage: PaywallCoverImage,
        val paywallCoverVideo: PaywallCoverVideo
    ) : PaywallUiData()
}
