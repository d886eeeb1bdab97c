/*
 * Same shape as the three-text binding but with two children. bind casts the root to LinearLayout,
 * throwing ClassCastException otherwise, and looks up firstText and secondText by id within it.
 */
package app.purchase.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import paywall.R

/** Binding of a two-text row (paywalllib_social_proof_view_review_item). */
class TwoLabelBinding(
    val rootLayout: LinearLayout,
    val firstText: TextView,
    val secondText: TextView
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun bind(view: View) = TwoLabelBinding(
            view as LinearLayout,
            view.findViewById(R.id.firstText),
            view.findViewById(R.id.secondText)
        )
    }
}
