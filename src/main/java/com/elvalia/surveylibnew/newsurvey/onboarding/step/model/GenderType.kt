/*
 * Maps an answer's path to a gender, ignoring case: "Male" gives MALE, while null or "x" gives
 * OTHER.
 */
package com.elvalia.surveylibnew.newsurvey.onboarding.step.model

/**
 * The gender an answer stands for; its [gender] is the answer's path.
 */
enum class GenderType(val gender: String) {
    MALE("male"),
    FEMALE("female"),
    OTHER("other");

    companion object {
        /** An unknown or missing path is [OTHER]. */
        fun mapFromPath(path: String?): GenderType =
            values().firstOrNull { it.gender.equals(path, ignoreCase = true) } ?: OTHER
    }
}
