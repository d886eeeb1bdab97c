/*
 * Compares an old and a new selected-media list for DiffUtil. Any two placeholders count as the
 * same item with the same contents, whatever their ids. Real items match by id, and their contents
 * match by equals.
 */
package app.selectedmedia

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

class SelectedMediaDiffCallback(
    val oldList: ArrayList<SelectedMediaItemViewState>,
    val newList: List<SelectedMediaItemViewState>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // For example, a placeholder at old position 3 and one at new position 1 count as
        // unchanged, so no rebind is triggered for them.
        return (oldList[oldItemPosition].isPlaceholder() && newList[newItemPosition].isPlaceholder()) || oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList[oldItemPosition].isPlaceholder() && newList[newItemPosition].isPlaceholder()) || oldList[oldItemPosition].id == newList[newItemPosition].id
    }
}
