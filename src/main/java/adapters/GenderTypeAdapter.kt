/*
 * Draws the gender step as plain text rows built in code: the header item gets a larger title row,
 * and every other item is treated as a choice. Tapping a choice passes its GenderTypeData to
 * onItemSelected. The highlight changes only when a new list with updated selected flags is
 * submitted and diffed.
 */
package adapters

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.aiavatars.steps.selectgender.adapter.GenderTypeData
import cosplay.ai.aiavatars.steps.selectgender.adapter.GenderTypeHeaderData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData

/**
 * The gender step's list: a title row, then the choices; a tapped choice goes to [onItemSelected],
 * and a selected choice is drawn highlighted.
 */
class GenderTypeAdapter(
    private val onItemSelected: (Any) -> Unit
) : ListAdapter<BaseAdapterData, GenderTypeAdapter.RowHolder>(DIFF) {

    /**
     * Any item that is not the header gets the choice view type, whatever its class.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position) is GenderTypeHeaderData) HEADER else CHOICE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Padding is 16 dp on every side, for example 32 px at density 2.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (viewType == HEADER) 22f else 18f)
            setTextColor(Color.BLACK)
        }
        return RowHolder(text)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val data = getItem(position)) {
            is GenderTypeHeaderData -> {
                holder.text.text = data.title
                // A header row takes no taps, whatever listener its view had before.
                holder.text.setOnClickListener(null)
            }
            is GenderTypeData -> {
                holder.text.text = data.title
                // Setting isSelected also sets the view's selected state, so selector drawables or
                // colors on the view follow the choice.
                holder.text.isSelected = data.selected
                holder.text.setBackgroundColor(if (data.selected) SELECTED_COLOR else Color.TRANSPARENT)
                // The listener captures the data of this bind, so a tap reports the item as it was
                // last bound, including its selected flag at that time.
                holder.text.setOnClickListener { onItemSelected(data) }
            }
        }
    }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    companion object {
        private const val HEADER = 0
        private const val CHOICE = 1
        private val SELECTED_COLOR = Color.rgb(0xE0, 0xE0, 0xFF)

        private val DIFF = object : DiffUtil.ItemCallback<BaseAdapterData>() {
            // Equality serves as both identity and content here, so flipping selected on a choice
            // counts as a new item and its row is replaced.
            override fun areItemsTheSame(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean = oldItem == newItem
        }
    }
}
