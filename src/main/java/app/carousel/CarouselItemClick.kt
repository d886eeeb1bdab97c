/*
 * Scrolls the carousel to the clicked item's bind-time position by starting a CenterSmoothScroller
 * on the RecyclerView that directly parents the item view.
 */
package app.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CarouselItemClick(
    private val holder: CarouselAdapter.CarouselViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val recyclerView = holder.imageView.parent as RecyclerView
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }
}
