/*
 * Wraps a LinearLayout row and its three TextViews. bind casts the given view to LinearLayout,
 * throwing ClassCastException for any other root, and finds firstText, secondText and thirdText by
 * id anywhere under it.
 */
package app.purchase.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import paywall.R

/** Binding of a three-text row (paywalllib_social_proof_view_total_reviews_item). */
class ThreeLabelBinding(
    val rootLayout: LinearLayout,
    val firstText: TextView,
    val secondText: TextView,
    val thirdText: TextView
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun bind(view: View) = ThreeLabelBinding(
            view as LinearLayout,
            view.findViewById(R.id.firstText),
            view.findViewById(R.id.secondText),
            view.findViewById(R.id.thirdText)
        )
    }
}
