/*
 * Exposes the wide cross-promo dialog style resource id as a static field.
 */
package res

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object CrossPromoStyles {
    @JvmField val WideDialog = R.style.DialogslibCrossPromoWideDialog
}
