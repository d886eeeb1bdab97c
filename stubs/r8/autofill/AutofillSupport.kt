// Stand-ins for Compose's autofill pieces that AutofillController uses: the tree of autofill nodes,
// the autofill handler type and the view set-up.
package autofill

import android.view.View

class AutofillTree

interface AutofillHandler

object AutofillViewHelper {
    fun configure(view: View) {
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }
}
