/*
 * Shows picture thumbnails in a grid. Each bound cell loads its item with Glide and reports taps
 * through itemSelectedListener.
 */
package medialist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import bl.Callback
import com.bumptech.glide.Glide
import resources.R

/**
 * Grid of [items]; a tap hands the item to [itemSelectedListener].
 */
class MediaAdapter : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {

    /**
     * Callers change this list directly and must then notify the adapter before the grid
     * refreshes.
     */
    val items = arrayListOf<MediaItem>()

    var itemSelectedListener: Callback<MediaItem, Unit>? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_lib_media_item, parent, false)
        // The item layout's root must be an ImageView, or this cast throws.
        return MediaViewHolder(view as ImageView)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.image).load(item.uri).override(300, 300).centerCrop().into(holder.image)
        // Reads the listener at tap time, so a listener set after binding still gets taps. While
        // it is null, taps are ignored.
        holder.image.setOnClickListener { itemSelectedListener?.invoke(item) }
    }

    class MediaViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
