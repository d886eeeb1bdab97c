/*
 * Click listener that dismisses the wrapped selector dialog's bottom sheet.
 */
package cosplay.ai.uimodule.bottomsheet

import android.view.View

class DismissClickListener(private val dialog: BottomSheetSelectorDialog)
  : View.OnClickListener {

  override fun onClick(v: View?) {
    dialog.dialog.dismiss()
  }
}
