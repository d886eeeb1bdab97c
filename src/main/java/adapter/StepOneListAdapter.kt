/*
 * Shows sample pictures, each with a corner mark. The caller passes any adapter data through
 * submitItems, which keeps only the StepImageData items, and each bind sets the picture and picks
 * the mark from isGood.
 */
package adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.aiavatars.steps.adapter.StepImageData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData

/**
 * The example pictures of the selfie step, each with its good or bad mark (none for a null mark).
 */
class StepOneListAdapter : RecyclerView.Adapter<StepOneListAdapter.StepImageHolder>() {

    var items: List<StepImageData> = emptyList()
        private set

    /**
     * Items of other types are dropped silently, so a list holding none of them shows no rows; no
     * diff is run, so every row is redrawn.
     */
    fun submitItems(list: List<BaseAdapterData>) {
        items = list.filterIsInstance<StepImageData>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepImageHolder {
        val frame = FrameLayout(parent.context).apply {
            // Each row is a third of the screen width tall, for example 360 px on a screen 1080 px
            // wide.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.resources.displayMetrics.widthPixels / 3)
        }
        val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val mark = ImageView(parent.context)
        frame.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The mark is added after the picture, so it draws on top of it, in the frame's top-left
        // corner.
        frame.addView(mark, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return StepImageHolder(frame, image, mark)
    }

    override fun onBindViewHolder(holder: StepImageHolder, position: Int) {
        val data = items[position]
        holder.image.setImageResource(data.imageRes)
        when (data.isGood) {
            true -> holder.mark.setImageResource(android.R.drawable.checkbox_on_background)
            false -> holder.mark.setImageResource(android.R.drawable.ic_delete)
            // Clearing the mark matters because a recycled holder still shows the mark of the row
            // it last drew.
            null -> holder.mark.setImageDrawable(null)
        }
    }

    class StepImageHolder(
        root: FrameLayout,
        val image: ImageView,
        val mark: ImageView
    ) : RecyclerView.ViewHolder(root)
}
