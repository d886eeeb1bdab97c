/*
 * Shows one single-answer survey page, working like the multi page. The step is found in the
 * parent's shared view model by userPropKey, and its answers are changed in place there. Fresh row
 * copies with the current gender are resubmitted after each tap and each resume.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.surveylibnew.newsurvey.onboarding.OnboardingViewModel
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepSingleSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.SingleSelectionData
import support.getParcelableCompat
import survey.adapter.SingleSelectionDelegate
import surveybinding.OnboardingSingleSelectionBinding

/**
 * A survey page where one answer is chosen: tapping a row selects it alone; the next and skip
 * buttons leave the page.
 */
class OnboardingSingleSelectionFragment : Fragment() {

    lateinit var viewModel: OnboardingViewModel

    /**
     * Parceled from the arguments; only its title and userPropKey are used, not its answers.
     */
    var stepData: OnboardingStepSingleSelectionData? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: OnboardingSingleSelectionBinding? = null

    /**
     * Created with the fragment, so a recreated view gets the same adapter.
     */
    private val adapter = SelectionAdapter({ onAnswerClick(it as SingleSelectionData) }, listOf(SingleSelectionDelegate()))

    fun selectionAdapter(): SelectionAdapter = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stepData = arguments?.getParcelableCompat("BUNDLE_ONBOARDING_SINGLE", OnboardingStepSingleSelectionData::class.java)
        // The survey fragment's view model: the pages and the survey share the answers.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            viewModelFactory { initializer(OnboardingViewModel.initializer) }
        ).get(OnboardingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = OnboardingSingleSelectionBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.topView.text = stepData?.title
        binding.recyclerView.adapter = adapter
        binding.buttonNext.setOnClickListener(SingleSelectionNextClickListener(this))
        binding.buttonSkip.setOnClickListener(SingleSelectionSkipClickListener(this))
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
     * Null before the survey has loaded its steps, or when no single step has this page's key.
     */
    private fun step(): OnboardingStepSingleSelectionData? = viewModel.stepListData?.steps
        ?.filterIsInstance<OnboardingStepSingleSelectionData>()
        ?.firstOrNull { it.userPropKey == stepData?.userPropKey }

    private fun showAnswers() {
        val gender = viewModel.selectedGender.value
        // The copies take the current isSelected and gender; the stored answers are not changed
        // here.
        adapter.submitList(step()?.answers?.map { SingleSelectionData(it.copy(gender = gender)) })
    }

    private fun onAnswerClick(row: SingleSelectionData) {
        // Rows follow the answers' order, so this value-equality lookup gives the answer's
        // position, or -1 when the row is absent.
        val index = adapter.currentList.indexOf(row)
        // Only the tapped answer ends up selected, and tapping it again keeps it selected; an
        // index of -1 unselects them all.
        step()?.answers?.forEachIndexed { i, answer -> answer.isSelected = i == index }
        showAnswers()
    }
}
