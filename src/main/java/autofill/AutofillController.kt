/*
 * Pairs a view with an autofill tree and prepares the view for autofill on construction.
 */
package autofill

import android.view.View
import android.view.autofill.AutofillManager

class AutofillController(
    val view: View,
    val autofillTree: AutofillTree
) : AutofillHandler {

    val autofillManager: AutofillManager

    init {
        // Throws IllegalStateException if the context yields no AutofillManager.
        autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        AutofillViewHelper.configure(view)
    }
}
