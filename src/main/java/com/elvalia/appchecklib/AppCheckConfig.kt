/*
 * Holds the app identifier and version code, with defaults, for the check.
 */
package com.elvalia.appchecklib

data class AppCheckConfig(
    val appID: String = "ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art",
    val appVersionCode: Int = 10111
)
