/*
 * Renders a two-line survey answer row for MultiSelectionData in a delegate-based list adapter.
 * createViewHolder inflates the row binding and gives the optional callback to a holder.
 * bindViewHolder passes the data to that holder, whose onBind fills in the icon, title,
 * description and selection state. Clicks go through RowClickListener with view type 0, which
 * casts back to this holder and calls its listener.
 */
package survey.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import bl.Callback
import app.drawables.DrawableIds
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.layout as LayoutIds
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.model.GenderType
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import jg.TwoLineRowBinding
import kotlin.reflect.KClass
import adapterdelegate.DelegateAdapter as RowAdapter
import adapterdelegate.AdapterDelegate as RowDelegate
import adapterdelegate.BaseViewHolder as RowViewHolder

/**
 * This delegate handles MultiSelectionData items, and layoutId names the two-line row layout that
 * matches the binding inflated below.
 */
class MultiSelectionDelegate : RowDelegate() {
    override fun dataClass(): KClass<out BaseAdapterData> = MultiSelectionData::class
    override fun layoutId(): Int = LayoutIds.surveylib_row_item_two_line

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: RowAdapter,
        listener: Callback<Any, Unit>?
    ): RowViewHolder {
        // The row is inflated with attachToParent false because RecyclerView attaches item views
        // itself.
        val binding = TwoLineRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MultiSelectionViewHolder(binding, listener)
    }

    override fun bindViewHolder(
        holder: RowViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        // The cast throws ClassCastException if the holder was not created by this delegate's
        // createViewHolder.
        val rowHolder = (holder as MultiSelectionViewHolder)
        rowHolder.bind(data, position)
    }

    /**
     * The class is inner, so each holder keeps a reference to its delegate, and RowClickListener
     * reaches the listener through this type.
     */
    inner class MultiSelectionViewHolder(
        binding: TwoLineRowBinding,
        val listener: Callback<Any, Unit>?
    ) :
        RowViewHolder(binding) {

        override fun onBind(data: BaseAdapterData, position: Int) {
            val binding = binding as TwoLineRowBinding
            val feature = data as MultiSelectionData
            val mappedData = feature.onboardingStepMultiSelectionAnswerData
            // When the answer data is null, none of the views below are reset, so a recycled row
            // keeps its previous content and only the click listener is replaced.
            mappedData?.run {
                val genderType = GenderType.mapFromPath(gender)
                // Gender picks a gendered icon and falls back to icon. For MALE with maleIcon
                // null, icon is used, and any other gender type always uses icon.
                val path = when (genderType) {
                    GenderType.MALE -> maleIcon ?: icon
                    GenderType.FEMALE -> femaleIcon ?: icon
                    else -> icon
                }
                // A null path leaves the icon view untouched.
                path?.run {
                    val context = binding.root.context
                    // getIdentifier resolves path at runtime as a drawable resource name in this
                    // app's package, so path holds a resource name, not a file path.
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
                // Every bind sets both the background and the indicator in either branch, so a
                // recycled row never keeps the other state's visuals.
                if (isSelected) {
                    binding.root.setBackgroundResource(DrawableIds.surveylib_bg_row_item)
                    binding.radioButtonImage.setImageResource(DrawableIds.surveylib_ic_selected)
                } else {
                    binding.root.setBackgroundResource(DrawableIds.surveylib_bg_row_item_not_selected)
                    binding.radioButtonImage.setImageResource(DrawableIds.surveylib_ic_not_selected)
                }
            }
            // viewType 0 tells RowClickListener to treat this holder and data as the
            // multi-selection pair. Any other value would send it to the home-row casts, which
            // fail for this holder.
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
