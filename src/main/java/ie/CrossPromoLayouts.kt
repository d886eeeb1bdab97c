/*
 * Exposes the rate dialog layout id as a static Java field.
 */
package ie

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

/** The dialogs library's layouts. */
object CrossPromoLayouts {
    @JvmField val dialogslib_rate = R.layout.dialogslib_rate
}
