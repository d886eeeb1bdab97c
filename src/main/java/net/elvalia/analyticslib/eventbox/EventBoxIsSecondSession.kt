package net.elvalia.analyticslib.eventbox

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.ThrowHelper
import kotlinx.coroutines.flow.first

suspend fun EventBox.isSecondSession(): Boolean {
    val sender = sender
    // Sessions are numbered from 1 at install; the second one is number 2.
    return (sender ?: ThrowHelper.fail()).sessionData.first().sessionNumber == 2L
}
