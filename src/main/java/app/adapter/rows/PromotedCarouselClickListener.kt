/*
 * Routes a tap on a promoted or carousel row to that row's callback. type 0 casts to the result
 * list's PromotedViewHolder and ResultPromotedData; any other value casts to the home video
 * carousel holder and HomeCarouselVideoData.
 */
package app.adapter.rows

import android.view.View
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultPromotedData
import cosplay.ai.home.adapter.carousel.HomeCarouselVideoData
import cosplay.ai.home.adapter.carousel.HomeCarouselVideoDelegate
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import adapterdelegate.BaseViewHolder

class PromotedCarouselClickListener(
    @JvmField val viewHolder: BaseViewHolder,
    @JvmField val resultPromotedData: BaseAdapterData,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: promoted row of the result list; otherwise: home video carousel row
        when (type) {
            0 -> {
                // Reached for the root view of a promoted row. A null listener means the tap is
                // ignored.
                val holder = viewHolder as PromotedAdapterDelegate.PromotedViewHolder
                val data = resultPromotedData as ResultPromotedData
                holder.listener?.invoke(data)
            }
            else -> {
                // The cast fails with ClassCastException if the holder and data do not match the
                // carousel types.
                val holder = viewHolder as HomeCarouselVideoDelegate.VideoCarouselViewHolder
                val data = resultPromotedData as HomeCarouselVideoData
                holder.onItemClick?.invoke(data)
            }
        }
    }
}
