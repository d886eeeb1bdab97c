/*
 * Holds the texts and an optional drawable id for one CustomAlertDialog show.
 */
package app.alertdialog

import androidx.annotation.DrawableRes

data class CustomAlertDialogData(
    val title: String?,
    val subTitle: String?,
    val positiveButton: String?,
    val negativeButton: String?,
    @DrawableRes val icon: Int? = null
)
