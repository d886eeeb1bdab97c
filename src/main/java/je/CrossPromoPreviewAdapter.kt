/*
 * RecyclerView adapter whose contents are the public items list, which callers fill directly:
 * onCreateViewHolder inflates the preview cell through data binding and onBindViewHolder fills it
 * from the entry at that position.
 */
package je

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.crosspromo.ui.main.SSData
import com.squareup.picasso.Picasso
import res.CrossPromoLayouts
import le.CrossPromoPreviewBinding

/**
 * Shows one preview screenshot per entry in items; each image is loaded by its drawable id through
 * Picasso.
 */
class CrossPromoPreviewAdapter :
    RecyclerView.Adapter<CrossPromoPreviewAdapter.PreviewViewHolder>() {

    /**
     * No method here notifies the adapter, so a caller that changes this list must call a notify
     * method itself.
     */
    val items = ArrayList<SSData>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val item = items[position]
        val url = item.drawableId
        // Picasso cancels any earlier request on the same ImageView, so a recycled holder shows
        // this entry's image once the load finishes.
        Picasso.get().load(url).into(holder.binding.previewImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return PreviewViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                CrossPromoLayouts.dialogslib_item_cross_promo_preview_ss,
                parent,
                false
            )
        )
    }

    class PreviewViewHolder(val binding: CrossPromoPreviewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
