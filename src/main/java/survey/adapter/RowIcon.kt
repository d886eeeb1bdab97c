/*
 * Overloads setImageResource with padding; its inner one-argument call resolves to ImageView's
 * member method, so it does not recurse.
 */
package survey.adapter

import android.widget.ImageView
import cosplay.ai.uimodule.extensions.dpToPx

/** Shows a row's icon inset by [padding] dp on every side. */
internal fun ImageView.setImageResource(resId: Int, padding: Int) {
    setImageResource(resId)
    val px = padding.dpToPx()
    setPadding(px, px, px, px)
}
