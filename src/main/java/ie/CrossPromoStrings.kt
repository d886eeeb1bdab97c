/*
 * Exposes the thank-you string resource id as a static Java field.
 */
package ie

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

/** The dialogs library's strings. */
object CrossPromoStrings {
    @JvmField val twitter_thank_you = R.string.twitter_thank_you
}
