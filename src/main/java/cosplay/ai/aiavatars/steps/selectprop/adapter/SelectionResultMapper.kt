/*
 * RecyclerView adapter of the people of the multi-person step; it builds its rows in code.
 * submitData keeps only person rows and redraws them all. mapResult turns a face check's outcome
 * into an updated copy of one person and leaves items unchanged until a list is submitted again.
 */
package cosplay.ai.aiavatars.steps.selectprop.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import cosplay.ai.aiavatars.steps.common.model.MediaUriDataViewData
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.uimodule.adapter.base.BaseAdapterData

/**
 * The people of the multi-person step: each row shows a person and how many of the pictures it
 * needs are picked; a tap opens the gallery for that person ([onPick] gets its request key and
 * the pictures picked so far).
 */
class SelectionResultMapper(
    private val onPick: (String, List<MediaUriData>?) -> Unit
) : RecyclerView.Adapter<SelectionResultMapper.PersonHolder>() {

    /**
     * Set only through submitData, so it always matches the rows shown.
     */
    var items: List<SelectEditPersonData> = emptyList()
        private set

    /**
     * The person of request key [tag] with the pictures that passed the face check ([passed], in
     * the order of [faces]) as their selection.
     */
    fun mapResult(tag: String, passed: ArrayList<MediaUriDataViewData>, faces: List<SelectedPicture>): SelectEditPersonData? {
        // Null when no person has that request key.
        val person = items.firstOrNull { it.tag == tag } ?: return null
        // When two passed pictures share an imageId, the later one wins.
        val byId = passed.associateBy { it.imageId }
        // The order comes from faces, and face ids with no passed picture are dropped. For
        // example, passed a, b, c with faces c, a give [c, a]. The copy also clears hasError.
        return person.copy(selectedImages = faces.mapNotNull { byId[it.imageId]?.mediaUriData }, hasError = false)
    }

    fun submitData(list: List<BaseAdapterData>) {
        items = list.filterIsInstance<SelectEditPersonData>()
        // Redraws every row, since no diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonHolder {
        // 16dp converted to pixels, e.g. 32 at density 2.0, truncated by toInt.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        val title = TextView(parent.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextColor(Color.BLACK)
        }
        val count = TextView(parent.context).apply { setTextColor(Color.DKGRAY) }
        row.addView(title)
        row.addView(count)
        return PersonHolder(row, title, count)
    }

    override fun onBindViewHolder(holder: PersonHolder, position: Int) {
        val data = items[position]
        holder.title.text = data.name
        // Picked count against required count, e.g. "2/3".
        holder.count.text = "${data.selectedPhotoCount}/${data.requiredPhotoCount}"
        // Set on each bind so that a recycled row reports its current person's tag and pictures.
        holder.itemView.setOnClickListener { onPick(data.tag, data.selectedImages) }
    }

    class PersonHolder(
        root: LinearLayout,
        val title: TextView,
        val count: TextView
    ) : RecyclerView.ViewHolder(root)
}
