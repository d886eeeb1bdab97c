/*
 * Forwards a tap on a square grid cell to its holder's listener, passing the item bound at
 * construction; with no listener nothing happens.
 */
package app.home.grid

import android.view.View
import cosplay.ai.home.adapter.section.Home4GridVideoSquareData

class SquareItemClickListener(
    private val holder: SquareListDelegate.SquareViewHolder,
    private val item: Home4GridVideoSquareData
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.listener?.invoke(item)
    }
}
