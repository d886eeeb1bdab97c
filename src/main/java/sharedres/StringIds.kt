/*
 * Exposes the dash separator string id as a static Java field.
 */
package sharedres

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object StringIds {
    @JvmField val dash_seperator = R.string.dash_seperator
}
