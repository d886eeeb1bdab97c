/*
 * Defines the closed set of share options; each option carries a label string resource and an icon
 * drawable resource, and is parcelable via @Parcelize.
 */
package cosplay.ai.uimodule.bottomsheetshare.data

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * The base allows a null icon, which the row binder hides; both subtypes here require one.
 */
sealed class BottomSheetShareType(
    @StringRes
    open val text: Int,
    @DrawableRes
    open val icon: Int?
) : Parcelable {
    @Parcelize
    data class General(
        @StringRes
        override val text: Int,
        @DrawableRes
        override val icon: Int,
    ) : BottomSheetShareType(text, icon) {

    }

    @Parcelize
    data class WhatsApp(
        @StringRes
        override val text: Int,
        @DrawableRes
        override val icon: Int,
    ) : BottomSheetShareType(text, icon) {

    }
}
