/*
 * Holds the onboarding survey's state for the survey fragment and its pages, which all get one
 * instance through the parent fragment's ViewModelProvider. loadStepList must finish before pages
 * read stepListData. The pages then flip the answers' isSelected in place, clearSelections resets
 * one step, and goToNextStep asks the survey to turn the page through navigation.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepListData
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepMultiSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepSingleSelectionData
import com.elvalia.surveylibnew.newsurvey.onboarding.model.OnboardingStepListParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * The survey's state, shared by the survey fragment and its step pages: the steps with the answers
 * chosen so far, the gender chosen on the gender step, and the requests to turn the page.
 */
class OnboardingViewModel : ViewModel() {

    /**
     * Only loadStepList sets this; it is null until that call has finished.
     */
    var stepListData: OnboardingStepListData? = null
        private set

    /** The chosen gender's path (see GenderType), once the gender step is answered. */
    val selectedGender = MutableStateFlow<String?>(null)

    /** Page turns asked for by the steps: true for the next page. */
    val navigation = MutableSharedFlow<Boolean>()

    /** Reads the survey's steps (once; later calls return the same steps, with their answers). */
    suspend fun loadStepList(context: Context): OnboardingStepListData? {
        // The cached list carries the answers' selections, so a reload would lose them.
        stepListData?.let { return it }
        // Reads the raw resource on the IO dispatcher; parsing below runs on the caller's
        // dispatcher.
        val json = withContext(Dispatchers.IO) {
            context.resources.openRawResource(R.raw.surveylib_onboarding_steps).bufferedReader().use { it.readText() }
        }
        return OnboardingStepListParser.parse(json).also { stepListData = it }
    }

    /** The number of question pages (the welcome page not counted). */
    fun getPageCount(): Int = stepListData?.steps?.size ?: 0

    /** Unselects every answer of the step stored under [userPropKey]. */
    fun clearSelections(userPropKey: String) {
        // Steps match by userPropKey across both step types; a step with a null key never matches,
        // since the argument is non-null.
        stepListData?.steps?.forEach { step ->
            val answers = when (step) {
                is OnboardingStepSingleSelectionData -> if (step.userPropKey == userPropKey) step.answers else null
                is OnboardingStepMultiSelectionData -> if (step.userPropKey == userPropKey) step.answers else null
                // Null entries are steps of a type the parser did not recognize.
                null -> null
            }
            answers?.forEach { it.isSelected = false }
        }
    }

    suspend fun goToNextStep() {
        // The flow has no replay or buffer, so emit waits until every collector takes the value;
        // with no collector the emit returns at once and the page turn is lost.
        navigation.emit(true)
    }

    companion object {
        /**
         * Used by each page's viewModelFactory; the first page to ask for the view model creates
         * it, and the rest reuse it.
         */
        val initializer: CreationExtras.() -> OnboardingViewModel = { OnboardingViewModel() }
    }
}
