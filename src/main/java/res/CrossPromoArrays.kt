/*
 * Exposes one array resource id of the cross-promo dialog as a static field.
 */
package res

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object CrossPromoArrays {
    @JvmField val dialogslib_cross_promo_ss_items = R.array.dialogslib_cross_promo_ss_items
}
