/*
 * Optional texts and image resource shown by the force-update dialog.
 */
package forceupdate.dialog

data class ForceUpdateAlertDialogData(
    val title: String?,
    val subTitle: String?,
    val positiveButton: String?,
    val imageID: Int?
)
