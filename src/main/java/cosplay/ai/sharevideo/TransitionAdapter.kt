/*
 * Lists transitions by name with one selected row. A first tap on a row selects it and reports it;
 * a second tap on the same row reports an apply instead. Replacing the list keeps the selection
 * only if it is still in range.
 */
package cosplay.ai.sharevideo

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.videomaker.gles.transition.GlTransition

/**
 * The list of slideshow transitions by name. A tap selects a transition
 * ([onTransitionSelected]); a tap on the selected one applies it ([onTransitionApplied]).
 */
class TransitionAdapter(transitions: List<GlTransition>) : RecyclerView.Adapter<TransitionAdapter.Holder>() {

    var transitions: List<GlTransition> = transitions
        set(value) {
            field = value
            // Drops a selection that no longer fits: with row 5 selected and a new list of 3
            // items, the selection resets to -1.
            if (selectedIndex >= value.size) selectedIndex = -1
            notifyDataSetChanged()
        }

    var selectedIndex: Int = -1
        private set

    var onTransitionSelected: ((Int) -> Unit)? = null
    var onTransitionApplied: ((Int) -> Unit)? = null

    /**
     * Redraws only the old and new rows, and out-of-range indices such as -1 are not redrawn.
     * Calling this directly fires neither callback.
     */
    fun select(position: Int) {
        val previous = selectedIndex
        selectedIndex = position
        if (previous in transitions.indices) notifyItemChanged(previous)
        if (position in transitions.indices) notifyItemChanged(position)
    }

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun getItemCount(): Int = transitions.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.label.text = transitions[position].name
        holder.label.isSelected = position == selectedIndex
        holder.label.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            // The selection stays as it is, and only the apply callback runs.
            if (index == selectedIndex) {
                onTransitionApplied?.invoke(index)
            } else {
                select(index)
                onTransitionSelected?.invoke(index)
            }
        }
    }
}
