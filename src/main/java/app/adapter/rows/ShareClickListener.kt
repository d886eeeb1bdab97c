/*
 * Handles a share tap. type 0 treats the holder as a result-list item: it hides that row's image
 * and share button, then sends ResultClickEvent.Share with the item to the holder's listener. Any
 * other type casts to the home image carousel holder and passes HomeCarouselData to its
 * onItemClick.
 */
package app.adapter.rows

import android.view.View
import cosplay.ai.aiavatars.result.resultlist.adapter.ItemData
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultClickEvent
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultItemAdapterDelegate
import cosplay.ai.home.adapter.carousel.HomeCarouselData
import cosplay.ai.home.adapter.carousel.HomeCarouselImageDelegate
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hide
import bindings.ResultItemBinding
import adapterdelegate.BaseViewHolder

class ShareClickListener(
    @JvmField val viewHolder: BaseViewHolder,
    @JvmField val resultItems: BaseAdapterData,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: result item is shared; otherwise: home image carousel row
        when (type) {
            0 -> {
                val viewHolder = viewHolder as ResultItemAdapterDelegate.ResultItemViewHolder
                val itemData = resultItems as ItemData
                // The image and share button are hidden first, the same steps
                // ResultItemClickListener takes before OpenDetail.
                with(viewHolder.binding as ResultItemBinding) {
                    image.hide()
                    shareButton.hide()
                }
                // Wrapping the item in Share lets the same listener tell a share apart from an
                // OpenDetail on the same ItemData.
                viewHolder.listener?.invoke(ResultClickEvent.Share(itemData))
            }
            else -> {
                // Any non-zero type lands here. A null onItemClick makes the tap do nothing.
                val holder = viewHolder as HomeCarouselImageDelegate.ImageCarouselViewHolder
                val itemData = resultItems as HomeCarouselData
                holder.onItemClick?.invoke(itemData)
            }
        }
    }
}
