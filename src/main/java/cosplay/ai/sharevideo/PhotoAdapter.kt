/*
 * Shows slideshow pictures as downsampled thumbnails and tracks one selected slide. A tap moves
 * the selection, redraws the old and new rows and passes the index to the callback.
 */
package cosplay.ai.sharevideo

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The slides of the slideshow as thumbnails. A tap selects the slide ([selectedPosition], -1 when
 * none) and reports it to [onItemClick].
 */
class PhotoAdapter(val entries: MutableList<PhotoEntry>) : RecyclerView.Adapter<PhotoAdapter.Holder>() {

    var selectedPosition: Int = -1
        private set

    var onItemClick: ((Int) -> Unit)? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(ImageView(parent.context))

    override fun getItemCount(): Int = entries.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Decoding at one eighth of each side keeps thumbnails small: a 4000x3000 picture loads as
        // 500x375.
        val options = BitmapFactory.Options().apply { inSampleSize = 8 }
        holder.image.setImageBitmap(BitmapFactory.decodeFile(entries[position].path, options))
        holder.image.isSelected = position == selectedPosition
        holder.image.setOnClickListener {
            // The position is read at tap time because the holder may now show another row;
            // NO_POSITION means the row is gone.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = index
            // Skipped while nothing was selected (-1).
            if (previous in entries.indices) notifyItemChanged(previous)
            notifyItemChanged(index)
            onItemClick?.invoke(index)
        }
    }
}
