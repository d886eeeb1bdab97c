/*
 * Renders a one-line survey answer row for SingleSelectionData in a delegate-based list adapter.
 * createViewHolder inflates the binding and gives the callback to the holder. bindViewHolder
 * passes the data on, and onBind fills in the title, the gendered icon and the selection state.
 * Unlike the multi-selection row, a click calls the listener directly with the bound data.
 */
package survey.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import bl.Callback
import app.drawables.DrawableIds
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.layout as LayoutIds
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.SingleSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.model.GenderType
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import jg.OneLineRowBinding
import kotlin.reflect.KClass
import adapterdelegate.DelegateAdapter as RowAdapter
import adapterdelegate.AdapterDelegate as RowDelegate
import adapterdelegate.BaseViewHolder as RowViewHolder

class SingleSelectionDelegate : RowDelegate() {
    override fun dataClass(): KClass<out BaseAdapterData> = SingleSelectionData::class

    override fun layoutId(): Int = LayoutIds.surveylib_row_item_one_line

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: RowAdapter,
        listener: Callback<Any, Unit>?
    ): RowViewHolder {
        val binding = OneLineRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SingleSelectionViewHolder(binding, listener)
    }

    override fun bindViewHolder(
        holder: RowViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        val rowHolder = (holder as SingleSelectionViewHolder)
        rowHolder.bind(data, position)
    }



    /**
     * The class is nested rather than inner, so it holds no delegate reference and gets its
     * listener only through the constructor.
     */
    class SingleSelectionViewHolder(binding: OneLineRowBinding, val listener: Callback<Any, Unit>?) :
        RowViewHolder(binding) {

        override fun onBind(data: BaseAdapterData, position: Int) {
            val binding = binding as OneLineRowBinding
            val feature = data as SingleSelectionData
            val mappedData = feature.onboardingStepSingleSelectionAnswerData
            // Null answer data leaves the views as they were from any earlier bind.
            mappedData?.run {
                binding.textViewRow.text = title
                val genderType = GenderType.mapFromPath(gender)
                // This uses the same gender fallback as the multi-selection row: for FEMALE with
                // femaleIcon null, icon is used.
                val path = when (genderType) {
                    GenderType.MALE -> maleIcon ?: icon
                    GenderType.FEMALE -> femaleIcon ?: icon
                    else -> icon
                }
                path?.run {
                    val context = binding.root.context
                    val ic = context.resources.getIdentifier(path, "drawable", context.packageName)
                    // getIdentifier returns 0 when no drawable has that name. In that case the
                    // icon view keeps its current image instead of being given an invalid
                    // resource.
                    if (ic != defaultValue) {
                        binding.icTextStart.setImageResource(ic)
                    }
                }
                if (isSelected) {
                    binding.root.setBackgroundResource(DrawableIds.surveylib_bg_row_item)
                    binding.radioButtonImage.setImageResource(DrawableIds.surveylib_ic_selected)
                } else {
                    binding.root.setBackgroundResource(DrawableIds.surveylib_bg_row_item_not_selected)
                    binding.radioButtonImage.setImageResource(DrawableIds.surveylib_ic_not_selected)
                }
            }
            // The lambda captures this bind's data, so each rebind replaces the listener with one
            // for the current item. A null listener makes taps do nothing.
            binding.root.setOnClickListener {
                listener?.invoke(data)
            }
        }

        companion object {
            /**
             * This is the resource id that marks a failed name lookup in onBind.
             */
            const val defaultValue = 0
        }
    }
}
