/*
 * Exposes the wide rate dialog style id as a static Java field.
 */
package ie

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

/** The dialogs library's styles. */
object CrossPromoStyles {
    @JvmField val WideDialog = R.style.DialogslibRateWideDialog
}
