/*
 * Button handlers of the offline dialog; each one only dismisses the dialog.
 */
package cosplay.ai.aiavatars.steps.selectprop

import app.alertdialog.CustomAlertDialog

/** The offline dialog's try again: closes it, so continue can be tapped once the network is back. */
fun showInternetConnectionRetry(dialog: CustomAlertDialog) {
    // Nothing is retried here; the dialog just closes.
    dialog.dismiss()
}

/** The offline dialog's cancel: closes it and leaves the user on the step. */
fun showInternetConnectionCancel(dialog: CustomAlertDialog) {
    dialog.dismiss()
}
