/*
 * Holds the prominent_threshold dimension id as a static field for Java callers.
 */
package gj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object DimenIds {
    @JvmField val prominent_threshold = R.dimen.prominent_threshold
}
