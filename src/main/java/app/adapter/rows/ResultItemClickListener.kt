/*
 * Handles a tap that opens an item. type 0 treats the holder as a result-list item: it hides that
 * row's image and share button, then sends ResultClickEvent.OpenDetail with the item to the
 * holder's listener. Any other type casts to the home banner video holder and passes
 * HomeBannerVideoData to its onClick.
 */
package app.adapter.rows

import android.view.View
import home.banner.QuickStartDelegate
import cosplay.ai.aiavatars.result.resultlist.adapter.ItemData
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultClickEvent
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultItemAdapterDelegate
import cosplay.ai.home.adapter.aiavatar.HomeBannerVideoData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hide
import bindings.ResultItemBinding
import adapterdelegate.BaseViewHolder

class ResultItemClickListener(
    @JvmField val viewHolder: BaseViewHolder,
    @JvmField val resultItems: BaseAdapterData,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: result item opens its detail; otherwise: home banner video row
        when (type) {
            0 -> {
                val viewHolder = viewHolder as ResultItemAdapterDelegate.ResultItemViewHolder
                val itemData = resultItems as ItemData
                // The views are hidden before the event is sent, so they are already hidden when
                // the listener runs. Nothing here shows them again.
                with(viewHolder.binding as ResultItemBinding) {
                    image.hide()
                    shareButton.hide()
                }
                // The raw ItemData is wrapped in an OpenDetail event, so the listener tells it
                // apart from Share.
                viewHolder.listener?.invoke(ResultClickEvent.OpenDetail(itemData))
            }
            else -> {
                // Any non-zero type lands here. A mismatched holder or data throws on the cast.
                val holder = viewHolder as QuickStartDelegate.VideoViewHolder
                val itemData = resultItems as HomeBannerVideoData
                holder.onClick?.invoke(itemData)
            }
        }
    }
}
