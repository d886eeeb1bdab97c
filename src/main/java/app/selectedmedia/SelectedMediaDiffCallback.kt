package app.selectedmedia

import androidx.recyclerview.widget.q_2
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

/**
 * Diff rules: any two placeholders count as the same item with the same contents, so swapping
 * placeholders triggers no animation.
 */
class SelectedMediaDiffCallback(
    val oldList: ArrayList<SelectedMediaItemViewState>,
    val newList: List<SelectedMediaItemViewState>
) : q_2.b_2() {

    override fun e() = oldList.size

    override fun d() = newList.size

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Content check falls back to full equality of the view states.
        return (oldList[oldItemPosition].isPlaceholder() && newList[newItemPosition].isPlaceholder()) || oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity check compares ids for non-placeholder items.
        return (oldList[oldItemPosition].isPlaceholder() && newList[newItemPosition].isPlaceholder()) || oldList[oldItemPosition].id == newList[newItemPosition].id
    }
}
