package net.elvalia.analyticslib.eventbox

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.ThrowHelper

suspend fun EventBox.isSecondSession(): Boolean {
    val sender = sender
    // Answers from whether a session is active; nothing here counts sessions.
    return (sender ?: ThrowHelper.fail()).isSessionActive()
}
