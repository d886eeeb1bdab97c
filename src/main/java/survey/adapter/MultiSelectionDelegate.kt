package survey.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import bl.Callback
import app.drawables.DrawableIds
import app.drawables.LayoutIds
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.model.GenderType
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import jg.TwoLineRowBinding
import kotlin.reflect.KClass
import adapterdelegate.DelegateAdapter as RowAdapter
import adapterdelegate.AdapterDelegate as RowDelegate
import adapterdelegate.BaseViewHolder as RowViewHolder
import x4.ViewBinding

/**
 * Binds MultiSelectionData rows into the two-line layout.
 */
class MultiSelectionDelegate : RowDelegate() {
    override val dataClass: KClass<out BaseAdapterData>
        get() = MultiSelectionData::class
    override val layoutId: Int
        get() = LayoutIds.surveylib_row_item_two_line

    override fun onCreateViewHolder(
        parent: ViewGroup,
        adapter: RowAdapter,
        listener: Callback<Any, Unit>?
    ): RowViewHolder<out BaseAdapterData, out ViewBinding> {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = TwoLineRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MultiSelectionViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        holder: RowViewHolder<out BaseAdapterData, out ViewBinding>,
        data: BaseAdapterData,
        position: Int
    ) {
        val rowHolder = (holder as MultiSelectionViewHolder)
        rowHolder.bind(data)
    }

    /**
     * Inner so it can reach the delegate; listener may be null, in which case clicks do nothing.
     */
    inner class MultiSelectionViewHolder(
        binding: TwoLineRowBinding,
        val listener: Callback<Any, Unit>?
    ) :
        RowViewHolder<MultiSelectionData, TwoLineRowBinding>(binding) {

        /**
         * Rebinds every field on each call, since recycled holders keep the previous row's state.
         */
        override fun bind(data: BaseAdapterData) {
            val feature = data as MultiSelectionData
            val mappedData = feature.onboardingStepMultiSelectionAnswerData
            mappedData?.run {
                val genderType = GenderType.mapFromPath(gender)
                // A gender-specific icon falls back to the generic icon when it is null; other
                // genders always use the generic icon.
                val path = when (genderType) {
                    GenderType.MALE -> maleIcon ?: icon
                    GenderType.FEMALE -> femaleIcon ?: icon
                    else -> icon
                }
                path?.run {
                    val context = binding.root.context
                    // The icon is looked up by drawable name at runtime; an unknown name yields id
                    // 0, which is passed on unchecked.
                    binding.icTextStart.setImageResource(
                        context.resources.getIdentifier(
                            path,
                            "drawable",
                            context.packageName
                        ),
                        padding = 12
                    )
                }
                binding.textViewRow.text = title
                binding.textViewRowExp.text = description
                // Both branches set background and radio image so a recycled view never shows
                // stale selection.
                if (selected) {
                    binding.root.setBackgroundResource(DrawableIds.surveylib_bg_row_item)
                    binding.radioButtonImage.setImageResource(DrawableIds.surveylib_ic_selected)
                } else {
                    binding.root.setBackgroundResource(DrawableIds.surveylib_bg_row_item_not_selected)
                    binding.radioButtonImage.setImageResource(DrawableIds.surveylib_ic_not_selected)
                }
            }
            // Set outside the null check, so rows without answer data still report clicks; view
            // type 0 routes to the multi-selection branch.
            binding.root.setOnClickListener(
                RowClickListener(
                    this@MultiSelectionViewHolder,
                    data,
                    viewType = 0
                )
            )
        }
    }
}
