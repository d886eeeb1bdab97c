/*
 * Adapter delegate for the header row of the skin type list. It inflates the header layout through
 * its generated binding and shows the title of a SkinTypeHeaderData.
 */
package skintype

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import avatarbinding.SkinTypeHeaderRowBinding
import avatarres.LayoutIds
import cosplay.ai.aiavatars.steps.selectskin.adapter.SkinTypeHeaderData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import adapterdelegate.DelegateAdapter as Adapter

class SkinTypeHeaderDelegate : AdapterDelegate() {
    override fun dataClass() = SkinTypeHeaderData::class
    override fun layoutId() = LayoutIds.row_step_header

    /**
     * Both casts assume the adapter pairs this delegate only with its own holder and with
     * SkinTypeHeaderData items; anything else throws ClassCastException.
     */
    override fun bindViewHolder(
        baseViewHolder: BaseViewHolder, adapterData: BaseAdapterData, position: Int
    ) = (baseViewHolder as HeaderViewHolder).bind(adapterData as SkinTypeHeaderData, position)

    /**
     * The inflated row takes layout params from viewGroup without being attached, and the click callback is stored on the
     * holder even though binding never uses it.
     */
    override fun createViewHolder(
        viewGroup: ViewGroup, adapter: Adapter, onItemClick: ((Any) -> Unit)?
    ): BaseViewHolder = HeaderViewHolder(
        SkinTypeHeaderRowBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false), onItemClick
    )

    inner class HeaderViewHolder(
        binding: SkinTypeHeaderRowBinding, val onItemClick: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {
        // Setting the text on each bind overwrites whatever title a recycled row showed before.
        override fun onBind(bindView: BaseAdapterData, position: Int) {
            (viewBinding as SkinTypeHeaderRowBinding).titleText.text =
                (bindView as SkinTypeHeaderData).title
        }
    }
}
