/*
 * Holds the three texts one DailyLimitExceededDialog show call displays.
 */
package app.alertdialog

data class DailyLimitExceededDialogData(
    val title: String?,
    val subTitle: String?,
    val positiveButton: String?,
)
