package cosplay.ai.aiavatars.steps.selectskin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import avatarbinding.SkinTypeRowBinding
import avatarres.DrawableIds
import avatarres.LayoutIds
import avatarres.ViewIds
import com.bumptech.glide.Glide

/** The skin types of the skin step, one row each; a tap hands the row's data to [onSelect]. */
class SkinTypeAdapter(
    private val onSelect: (SkinTypeData) -> Unit
) : RecyclerView.Adapter<SkinTypeAdapter.SkinTypeHolder>() {

    var items: List<SkinTypeData> = emptyList()
        private set

    fun submitList(list: List<SkinTypeData>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinTypeHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.row_select_skin_type, parent, false)
        return SkinTypeHolder(
            SkinTypeRowBinding(
                view as ConstraintLayout,
                view.findViewById<ImageView>(ViewIds.image),
                view.findViewById<FrameLayout>(ViewIds.imageHolder)
            )
        )
    }

    override fun onBindViewHolder(holder: SkinTypeHolder, position: Int) {
        val data = items[position]
        Glide.with(holder.binding.root.context).load(data.image).into(holder.binding.image)
        holder.binding.imageHolder.setBackgroundResource(
            if (data.enabled) DrawableIds.bg_select_skin_color_enabled else DrawableIds.bg_select_skin_color_disabled
        )
        holder.binding.root.setOnClickListener { onSelect(data) }
    }

    class SkinTypeHolder(val binding: SkinTypeRowBinding) : RecyclerView.ViewHolder(binding.root)
}
