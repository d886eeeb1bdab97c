/*
 * Shows the selected media as RecyclerView thumbnails, with placeholder entries drawing a fixed
 * background and hiding their remove button. The public items list has no notify calls here, so
 * whoever changes it must also signal the adapter; SelectedMediaDiffCallback compares such lists.
 * Each holder captures itemClickListener when it is created and wires its remove button to
 * SelectedItemClickListener, which passes the holder's bound view state back to that listener.
 */
package app.selectedmedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds
import app.drawables.LayoutIds
import app.resources.ViewIds
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

/**
 * Adapter class for multi selection items.
 */
class SelectedMediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SelectedMediaItemViewState>()
    /**
     * This is read only in onCreateViewHolder, so assigning it after holders exist does not reach
     * those holders.
     */
    var itemClickListener: ((SelectedMediaItemViewState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectedMediaViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.view_gallery_lib_selected_media_list_item, parent, false),
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectedMediaViewHolder = holder as SelectedMediaViewHolder
        val item = items[position]
        // Storing the item on the holder lets the remove click report whichever item the recycled
        // holder currently shows.
        selectedMediaViewHolder.viewState = item

        val removeButton = selectedMediaViewHolder.removeButton
        val mediaImage = selectedMediaViewHolder.mediaImage


        if (item.isPlaceholder()) {
            mediaImage.setImageResource(DrawableIds.bg_gallerylib_multiselection_item_placeholder)
            removeButton.visibility = View.GONE
        } else {
            // Glide loads the media at 300x300 and then center-crops it into the view, so large
            // files are not decoded at full size.
            Glide.with(mediaImage)
                .load(item.mediaUri)
                .override(300, 300)
                .centerCrop()
                .into(mediaImage)

            // Visibility is set in both branches because a recycled holder may still carry the
            // previous item's state.
            removeButton.visibility = View.VISIBLE
        }
    }

    override fun getItemCount() = items.size

    class SelectedMediaViewHolder(val view: View, val listener: ((SelectedMediaItemViewState) -> Unit)?) :
        RecyclerView.ViewHolder(view) {

        val removeButton = itemView.findViewById<ImageView>(ViewIds.imageViewRemove)
        val mediaImage = itemView.findViewById<ImageView>(ViewIds.imageViewMediaItem)
        var viewState: SelectedMediaItemViewState? = null

        companion object {
            /**
             * Action code 0 selects the view-holder branch in SelectedItemClickListener.
             */
            private const val REMOVE_ACTION = 0
        }

        init {
            removeButton.setOnClickListener(SelectedItemClickListener(this,REMOVE_ACTION))
        }
    }

}
