package gallery.folders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.resources.LayoutIds
import app.resources.ViewIds

import com.bumptech.glide.Glide

/**
 * [RecyclerView.Adapter] with [items] represented with [FoldersListItemViewState].
 */
class FoldersListAdapter : RecyclerView.Adapter<FoldersListAdapter.FolderViewHolder>() {

    /**
     * Items represented to the user.
     */
    val items = arrayListOf<FoldersListItemViewState>()

    /**
     * Click callback for the list items.
     */
    var onItemClick: ((item: FoldersListItemViewState) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        // The callback is read once per holder, so assigning onItemClick later does not reach
        // holders that already exist.
        val listener = onItemClick
        return FolderViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.view_gallery_lib_folders_item, parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val item = items[position]

        // Item is set first so that a click on a recycled view reports the entry shown now.
        holder.let { h ->
            h.item = item
            // Preview is requested at 300 by 300 pixels, whatever size the view has.
            val request = Glide.with(h.preview).load(item.folderItem.previewUri).override(300, 300)
            request.centerCrop().into(h.preview)
            h.nameText.text = item.folderItem.name
        }
    }

    /**
     * Holder for representing [FoldersListItemViewState].
     *
     * @param view Specific view for the item.
     * @param onClick Callback on item click.
     */
    class FolderViewHolder(
        view: View,
        val onClick: ((item: FoldersListItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Null until the first bind; clicks made before then are ignored.
         */
        var item: FoldersListItemViewState? = null

        /**
         * [ImageView] for the folder preview.
         */
        val preview: ImageView = view.findViewById(ViewIds.imageViewPreview)

        /**
         * [TextView] for the folder name.
         */
        val nameText: TextView = view.findViewById(ViewIds.textViewFolderItemName)

        /**
         * One listener per holder, made once; it reads item at click time, so a rebind needs no
         * new listener.
         */
        init {
            view.setOnClickListener(
                FolderClickListener(
                    this
                )
            )
        }
    }
}
