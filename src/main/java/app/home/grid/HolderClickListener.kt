/*
 * Click handler that passes the bound video data to the holder's listener, if one is set.
 */
package app.home.grid

import android.view.View
import cosplay.ai.home.adapter.section.Home4GridVideoData

class HolderClickListener(private val holder: SectionDelegate.VideoViewHolder, private val data: Home4GridVideoData) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener?.invoke(data)
    }
}
