/*
 * Holds the update prompt's string ids as fields that Java reads statically.
 */
package resources

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object Strings {
    @JvmField val its_time_for_an_update = R.string.its_time_for_an_update
    @JvmField val looks_like_you_have_an_older = R.string.looks_like_you_have_an_older
    @JvmField val update_now = R.string.update_now
}
