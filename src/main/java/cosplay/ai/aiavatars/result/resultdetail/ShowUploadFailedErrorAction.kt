/*
 * Dismisses the given alert dialog each time it is invoked.
 */
package cosplay.ai.aiavatars.result.resultdetail

import app.alertdialog.CustomAlertDialog

internal class ShowUploadFailedErrorAction(private val dialog: CustomAlertDialog) : () -> Unit
{
    override fun invoke() : Unit {  dialog.dismiss() }


}
