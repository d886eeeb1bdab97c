/*
 * Shared click listener for two row types: viewType picks the holder and data classes to cast to,
 * and the click goes to that holder's callback with the row's data.
 */
package app.adapter.rows

import android.view.View
import home.banner.BannerDelegate
import cosplay.ai.aiavatars.result.resultlist.adapter.ResultDownloadAllData
import cosplay.ai.home.adapter.aiavatar.HomeBannerImageData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import adapterdelegate.BaseViewHolder

class ItemClickListener(
    @JvmField val holder: BaseViewHolder,
    @JvmField val data: BaseAdapterData,
    @JvmField val viewType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: "download all" row of the result list; otherwise: home banner image row
        when {
            viewType == 0 -> {
                // The cast succeeds only if the holder really is a DownloadAllViewHolder. A
                // listener null at creation makes the tap do nothing.
                val viewHolder = holder as DownloadAllAdapterDelegate.DownloadAllViewHolder
                val itemData = data as ResultDownloadAllData
                viewHolder.listener?.invoke(itemData)
            }
            else -> {
                // Any viewType other than 0 lands here.
                val viewHolder = holder as BannerDelegate.ImageViewHolder
                val itemData = data as HomeBannerImageData
                viewHolder.onClick?.invoke(itemData)
            }
        }
    }
}
