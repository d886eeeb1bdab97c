/*
 * Forwards a tap to the row's callback, with a body matching PromotedCarouselClickListener. type 0
 * treats the holder and data as the result list's promoted row; any other value treats them as a
 * home video carousel item.
 */
package app.adapter.rows

import android.view.View
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultPromotedData
import cosplay.ai.home.adapter.carousel.HomeCarouselVideoData
import cosplay.ai.home.adapter.carousel.HomeCarouselVideoDelegate
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import adapterdelegate.BaseViewHolder

class PromotedItemClickListener(
    @JvmField val viewHolder: BaseViewHolder,
    @JvmField val resultPromotedData: BaseAdapterData,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: promoted row of the result list; otherwise: home video carousel row
        when (type) {
            0 -> {
                // Reached from the promoted row's tvButton. The listener, possibly null, receives
                // the whole ResultPromotedData.
                val holder = viewHolder as PromotedAdapterDelegate.PromotedViewHolder
                val data = resultPromotedData as ResultPromotedData
                holder.listener?.invoke(data)
            }
            else -> {
                // Holder and data must both be the carousel types, or the casts throw.
                val holder = viewHolder as HomeCarouselVideoDelegate.VideoCarouselViewHolder
                val data = resultPromotedData as HomeCarouselVideoData
                holder.onItemClick?.invoke(data)
            }
        }
    }
}
