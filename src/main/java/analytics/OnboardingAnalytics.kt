/*
 * Each call logs one EventBox event with the page, question, answer and action. It then stores the
 * answer as a user property, but only when there is an answer and a question id.
 */
package analytics

import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Reports the onboarding survey's answers: an event for each step left by its button or by
 * skipping it, and, for a step answered by its button, the answer as a user property under the
 * step's key.
 */
object OnboardingAnalytics {

    /**
     * A null selection is still logged but sets no user property, and an empty questionId sets
     * none either.
     */
    fun sendSingleSelectionEvent(
        pageNumber: Int,
        selection: String?,
        answerNumber: String?,
        questionId: String,
        action: String
    ) {
        EventBox.logEvent(
            "onboarding_survey_single_selection",
            "page" to pageNumber,
            "question" to questionId,
            "answer" to selection,
            "answer_number" to answerNumber,
            "action" to action
        )
        if (selection != null && questionId.isNotEmpty()) {
            EventBox.setUserProperties(mapOf(questionId to selection))
        }
    }

    /**
     * The lists are logged as comma-joined strings: paths [a, b] and indexes [0, 2] give answers
     * "a,b" and answer_numbers "1,3". A null paths list logs null and sets no property.
     */
    fun sendMultiSelectionEvent(
        selectedPaths: List<String>?,
        selectedIndexes: List<Int>?,
        questionId: String,
        pageNumber: Int,
        action: String
    ) {
        // Answer numbers are one-based, like the single-selection step's.
        EventBox.logEvent(
            "onboarding_survey_multi_selection",
            "page" to pageNumber,
            "question" to questionId,
            "answers" to selectedPaths?.joinToString(","),
            "answer_numbers" to selectedIndexes?.joinToString(",") { (it + 1).toString() },
            "action" to action
        )
        if (selectedPaths != null && questionId.isNotEmpty()) {
            EventBox.setUserProperties(mapOf(questionId to selectedPaths.joinToString(",")))
        }
    }
}
