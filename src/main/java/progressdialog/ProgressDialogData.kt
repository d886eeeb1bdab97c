/*
 * Carries the texts for one showDialog call, plus the size that sets the countdown length.
 */
package progressdialog

data class ProgressDialogData(
    val header: String?,
    val exp: String?,
    val size: Int,
    val positiveButton: String,
)
