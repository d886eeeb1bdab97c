/*
 * Adapter delegate for skin type rows. It builds each row's binding by finding the views by hand.
 * It binds a SkinTypeData by loading its image, marking the row enabled or disabled, and routing
 * the row click to the item callback through SkinTypeClickListener. The delegate reports
 * SkinTypeData as its data class and casts both holder and data in bindViewHolder, so it must only
 * receive its own holders and items.
 */
package skintype

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import avatarbinding.SkinTypeRowBinding
import avatarres.DrawableIds
import avatarres.LayoutIds
import avatarres.ViewIds
import cosplay.ai.aiavatars.steps.selectskin.adapter.SkinTypeData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import adapterdelegate.DelegateAdapter as Adapter
import viewlookup.ViewFinder

class SkinTypeDelegate : AdapterDelegate() {

    override fun dataClass() = SkinTypeData::class
    override fun layoutId() = LayoutIds.row_select_skin_type

    override fun bindViewHolder(
        baseViewHolder: BaseViewHolder, adapterData: BaseAdapterData, position: Int
    ) = (baseViewHolder as SkinTypeViewHolder).bind(adapterData as SkinTypeData, position)

    override fun createViewHolder(
        viewGroup: ViewGroup, adapter: Adapter, onItemClick: ((Any) -> Unit)?
    ): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            LayoutIds.row_select_skin_type,
            viewGroup,
            false
        )

        // Holds the id of the view being looked up, for the error message below
        var id = ViewIds.image
        val image = ViewFinder.findChildViewById(id, view) as ImageView?
        if (image != null) {
            // This is reached only when image was found, so id moves on before the second lookup.
            // If imageHolder is missing, the error names imageHolder; if image was missing, the
            // error names image.
            id = ViewIds.imageHolder
            val imageHolder = ViewFinder.findChildViewById(id, view) as FrameLayout?
            if (imageHolder != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                val binding = SkinTypeRowBinding(view as ConstraintLayout, image, imageHolder)
                return SkinTypeViewHolder(binding, onItemClick)
            }
        }

        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    inner class SkinTypeViewHolder(
        binding: SkinTypeRowBinding, val onItemClick: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {
        override fun onBind(bindView: BaseAdapterData, position: Int) {
            val skinTypeModel = bindView as SkinTypeData
            val binding = viewBinding as SkinTypeRowBinding

            com.bumptech.glide.Glide.with(binding.root.context).load(skinTypeModel.image)
                .into(binding.image)

            if (skinTypeModel.enabled) {
                binding.imageHolder.setBackgroundResource(DrawableIds.bg_select_skin_color_enabled)
            } else {
                binding.imageHolder.setBackgroundResource(DrawableIds.bg_select_skin_color_disabled)
            }

            // A new listener is set on every bind and replaces the old one, so a recycled row
            // reports the model it shows now, not an earlier one.
            binding.root.setOnClickListener(
                SkinTypeClickListener(
                    0, this, skinTypeModel
                )
            )
        }
    }
}
