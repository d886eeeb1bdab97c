/*
 * Lists a step's answer rows through adapter delegates and passes taps to the given callback.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.step

import adapterdelegate.AdapterDelegate
import adapterdelegate.DelegateAdapter
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.SingleSelectionData

/** The answer rows of a survey step. */
class SelectionAdapter(
    callback: ((Any) -> Unit)?,
    delegates: List<AdapterDelegate>
) : DelegateAdapter(callback, delegates) {

    /** Shows every row unselected. */
    fun clearSelection() {
        // Rows are replaced by unselected copies, so the answers held in the view model keep their
        // isSelected; other row types and rows with null answers pass through unchanged.
        submitList(currentList.map { row ->
            when (row) {
                is SingleSelectionData -> SingleSelectionData(row.onboardingStepSingleSelectionAnswerData?.copy(isSelected = false))
                is MultiSelectionData -> MultiSelectionData(row.onboardingStepMultiSelectionAnswerData?.copy(isSelected = false))
                else -> row
            }
        })
    }
}
