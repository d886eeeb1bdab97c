/*
 * Shows the gender choice step: a toolbar whose step title depends on the flow type, a list with a
 * header and female and male rows, step dashes, and a continue button. The view model's
 * selectedGender is the shared state. When the view is created it pre-marks the matching row;
 * onItemSelected updates it when the adapter reports a tap; SelectGenderClickListener reads it
 * when continue is pressed. The flow type is decoded from the flowRef navigation argument to pick
 * the toolbar title and which dashes to hide.
 */
package cosplay.ai.aiavatars.steps.selectgender

import adapters.GenderTypeAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import cosplay.ai.aiavatars.steps.selectgender.adapter.GenderTypeData
import cosplay.ai.aiavatars.steps.selectgender.adapter.GenderTypeHeaderData
import cosplay.ai.common.data.FlowType
import cosplay.ai.core.event.EventProvider
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.hideProgress
import cosplay.ai.uimodule.extensions.resetProgress
import cosplay.ai.uimodule.toolbar.ToolbarConfig
import databinding.SelectGenderTypeBinding
import uimodule.R.string as StringIds
import theme.R.color as ColorIds

class SelectGenderTypeFragment : Hilt_SelectGenderTypeFragment<SelectGenderViewModel, SelectGenderTypeBinding>() {

    companion object {
        const val initialIndex = 0
    }
    /**
     * The adapter is built on first use and calls onItemSelected with the data of the tapped row.
     */
    private val genderTypeAdapter: GenderTypeAdapter by lazy { GenderTypeAdapter(::onItemSelected) }

    override fun inflateBinding(): ViewBinding = SelectGenderTypeBinding.inflate(layoutInflater)

    /**
     * viewModels() scopes the view model to this fragment, so selectedGender outlives view
     * recreation and can restore the selected row.
     */
    override val viewModel: SelectGenderViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventProvider.sendEvent(null, "selectGenderOpen")
        binding?.apply {
            val flowType = FlowType.mapFromRef(SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).flowRef)
            val toolbarTitle = when (flowType) {
                FlowType.GENDER_SKIN_SAMPLE -> {
                    // String.replace swaps every "2" character in the localized text; for example,
                    // a text reading "1/2" becomes "1/3". The else branch produces the same title.
                    getString(StringIds.step_1_2).replace("2","3")
                }
                FlowType.GENDER_SAMPLE -> {
                    getString(StringIds.step_1_2)
                }
                else -> getString(StringIds.step_1_2).replace("2","3")
            }
            val textColor = ColorIds.textColorPrimary
            customToolbar.setToolbar(
                config = ToolbarConfig(
                    title = toolbarTitle,
                    titleColor = textColor,
                    isBackVisible = true,
                    backIconBackground = -1,
                    backIconTint = textColor,
                    backListener = toolbarListener
                )
            )
        }

        binding?.apply {
            rwSelectGenderType.adapter = genderTypeAdapter
            rwSelectGenderType.layoutManager = LinearLayoutManager(requireContext())
        }
        // The items are rebuilt each time the view is created. The ids "female" and "male" are the
        // values stored in selectedGender, so a stored "male" pre-marks the male row. The header
        // is not a GenderTypeData, so it is never marked.
        genderTypeAdapter.submitList(
            arrayListOf<BaseAdapterData>(
                GenderTypeHeaderData("0", getString(StringIds.select_gender)),
                GenderTypeData("female", getString(StringIds.female), false),
                GenderTypeData("male", getString(StringIds.male), false),
            ).apply {
                // Selection is applied to the fresh list before submitList receives it, so the
                // first bind already shows the stored choice.
                forEach { item ->
                    if (item is GenderTypeData) {
                        if (item.id == viewModel.selectedGender.value) {
                            item.selected = true
                        }
                    }
                }
            }
        )

        binding?.apply {
            firstDash.resetProgress()
            firstDash.hideProgress()
        }

        // The listener keeps this fragment and reads its arguments and view model only when the
        // button is clicked.
        binding?.continueBtn?.setOnClickListener(SelectGenderClickListener(this))

        // The button is enabled here only when a gender was already chosen. Otherwise it stays as
        // inflated until a row is tapped.
        if (viewModel.selectedGender.value != null) {
            binding?.apply {
                continueBtn.isEnabled = true
                continueBtn.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorIds.textColorButton
                    )
                )
            }
        }

        // Step dashes shown depend on the flow type
        val flowType = FlowType.mapFromRef(SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).flowRef)
        // GENDER_SKIN_SAMPLE hides only secondDash, GENDER_SAMPLE keeps every dash, and any other
        // flow hides both secondDash and forthDash.
        when (flowType) {
            FlowType.GENDER_SKIN_SAMPLE -> {
                binding?.secondDash?.hide()
            }
            FlowType.GENDER_SAMPLE -> {
            }
            else -> {
                binding?.forthDash?.hide()
                binding?.secondDash?.hide()
            }
        }
    }

    /**
     * The adapter callback passes Any; data that is not a GenderTypeData, such as the header, is
     * ignored.
     */
    private fun onItemSelected(data: Any) {
        if (data is GenderTypeData) {
            genderTypeAdapter.apply {
                // A single pass clears the previously selected row and marks the tapped one,
                // changing the items in place and notifying only those indexes. For example, with
                // female selected, tapping male clears index 1 and marks index 2, since the header
                // is at index 0.
                currentList.forEachIndexed { index, item ->
                    if (item is GenderTypeData && data.id != item.id && item.selected) {
                        item.selected = false
                        notifyItemChanged(index, item)
                    } else if (item is GenderTypeData && data.id == item.id) {
                        item.selected = true
                        notifyItemChanged(index, item)
                    }
                }
            }
            // The id is stored after the rows are updated; the click listener sends this value
            // into the next route.
            viewModel.selectedGender.value = data.id
            binding?.apply {
                continueBtn.isEnabled = true
                continueBtn.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorIds.textColorButton
                    )
                )
            }
        }
    }
}
