/*
 * Turns the raw survey JSON into step data with org.json; the view model calls this once and
 * caches the result.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.model

import com.elvalia.surveylibnew.newsurvey.onboarding.step.model.OnboardingStepAnswerData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the survey's steps from JSON: {"steps":[{"type":"single"|"multi", "questionId",
 * "userPropKey", "title", "answers":[{"title", "description", "path", "icon", "maleIcon",
 * "femaleIcon"}]}]}. A step of another type is kept as a null entry, which no page shows.
 */
object OnboardingStepListParser {

    fun parse(json: String): OnboardingStepListData {
        // A missing or non-array "steps" gives an empty survey instead of an error.
        val steps = JSONObject(json).optJSONArray("steps") ?: JSONArray()
        return OnboardingStepListData(
            (0 until steps.length()).map { index ->
                val step = steps.getJSONObject(index)
                // A step without an answers array gets null answers; an entry that is not an
                // object throws from getJSONObject.
                val answers = step.optJSONArray("answers")?.let { array ->
                    (0 until array.length()).map { parseAnswer(array.getJSONObject(it)) }
                }
                // stepIndex is the position in the JSON array, so unknown types still use up an
                // index: steps [single, poll, multi] give indexes 0 and 2.
                when (step.optString("type")) {
                    "single" -> OnboardingStepSingleSelectionData(
                        step.text("questionId"), step.text("userPropKey"), index, step.text("title"), answers
                    )
                    "multi" -> OnboardingStepMultiSelectionData(
                        step.text("questionId"), step.text("userPropKey"), index, step.text("title"), answers
                    )
                    else -> null
                }
            }
        )
    }

    private fun parseAnswer(answer: JSONObject) = OnboardingStepAnswerData(
        title = answer.text("title"),
        description = answer.text("description"),
        path = answer.text("path"),
        icon = answer.text("icon"),
        maleIcon = answer.text("maleIcon"),
        femaleIcon = answer.text("femaleIcon")
    )

    /**
     * Missing keys and JSON null both give null; any other value comes back as text, so 5 becomes
     * "5".
     */
    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name)
}
