/*
 * Shows the survey's welcome page and asks for the next page through the view model it shares with
 * the parent survey fragment.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.welcome

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.surveylibnew.newsurvey.onboarding.OnboardingViewModel
import kotlinx.coroutines.launch

/** The survey's first page; its button opens the first question. */
class OnboardingWelcomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_welcome, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the parent fragment as owner, this is the same view model the question pages use.
        val viewModel = ViewModelProvider(
            requireParentFragment(),
            viewModelFactory { initializer(OnboardingViewModel.initializer) }
        ).get(OnboardingViewModel::class.java)
        view.findViewById<View>(R.id.buttonContinue).setOnClickListener {
            // Runs in the view's lifecycle scope, so an emit still waiting for a collector is
            // cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.goToNextStep() }
        }
    }
}
