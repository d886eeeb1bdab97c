/*
 * Shows one multi-answer survey page. The arguments only identify the step. The answers and their
 * selections live in the parent fragment's shared view model, found by userPropKey, so a toggle
 * survives leaving the page. Every change resubmits fresh row copies that carry the current
 * gender, and the gender is read again on each resume.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.surveylibnew.newsurvey.onboarding.OnboardingViewModel
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepMultiSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import databinding.FragmentOnboardingMultiSelectionBinding
import support.getParcelableCompat
import survey.adapter.MultiSelectionDelegate

/**
 * A survey page where several answers may be chosen: tapping a row toggles it; the next and skip
 * buttons leave the page.
 */
class OnboardingMultiSelectionFragment : Fragment() {

    lateinit var viewModel: OnboardingViewModel

    /**
     * A parceled copy from the arguments; only its title and userPropKey are used, never its
     * answers.
     */
    var stepData: OnboardingStepMultiSelectionData? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentOnboardingMultiSelectionBinding? = null

    /**
     * Created with the fragment, not the view, so a recreated view gets the same adapter.
     */
    private val adapter = SelectionAdapter({ onAnswerClick(it as MultiSelectionData) }, listOf(MultiSelectionDelegate()))

    fun selectionAdapter(): SelectionAdapter = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stepData = arguments?.getParcelableCompat("BUNDLE_ONBOARD_MULTIPLE", OnboardingStepMultiSelectionData::class.java)
        // The survey fragment's view model: the pages and the survey share the answers.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            viewModelFactory { initializer(OnboardingViewModel.initializer) }
        ).get(OnboardingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentOnboardingMultiSelectionBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        ViewCompat.setOnApplyWindowInsetsListener(view, WindowInsetsPaddingListener(binding))
        binding.textTitle.text = stepData?.title
        binding.recyclerView.adapter = adapter
        binding.buttonNext.setOnClickListener(MultiSelectionClickListener(this, 0))
        binding.buttonSkip.setOnClickListener(MultiSelectionSkipClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // The gender chosen on an earlier page picks the answers' icons.
        showAnswers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Searches the shared list on each call. Gives null before the steps are loaded, or when no
     * multi step has this page's key.
     */
    private fun step(): OnboardingStepMultiSelectionData? = viewModel.stepListData?.steps
        ?.filterIsInstance<OnboardingStepMultiSelectionData>()
        ?.firstOrNull { it.userPropKey == stepData?.userPropKey }

    private fun showAnswers() {
        val gender = viewModel.selectedGender.value
        // The copies take each answer's current isSelected, so each resubmission shows the latest
        // toggles.
        adapter.submitList(step()?.answers?.map { MultiSelectionData(it.copy(gender = gender)) })
    }

    private fun onAnswerClick(row: MultiSelectionData) {
        // A row's position equals its answer's position, because showAnswers maps in order.
        // indexOf compares by value, so of two identical rows the first is toggled; a missing row
        // gives -1 and nothing changes.
        val answer = step()?.answers?.getOrNull(adapter.currentList.indexOf(row)) ?: return
        answer.isSelected = !answer.isSelected
        showAnswers()
    }
}
