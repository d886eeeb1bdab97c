/*
 * Reports whether the current session is the first open, failing through ThrowHelper when EventBox
 * has no sender.
 */
package net.elvalia.analyticslib.eventbox

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.ThrowHelper

suspend fun EventBox.isFirstSession(): Boolean {
    val sender = sender
    return (sender ?: ThrowHelper.fail()).isFirstOpen()
}
