/*
 * Gathers the four layout resource ids of the cross-promo dialogs and their item rows as static
 * fields named after the resources, so Java callers read them directly.
 */
package res

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object CrossPromoLayouts {
    @JvmField val dialogslib_cross_promo = R.layout.dialogslib_cross_promo
    @JvmField val dialogslib_item_cross_promo_ss = R.layout.dialogslib_item_cross_promo_ss
    @JvmField val dialogslib_item_cross_promo_preview_ss = R.layout.dialogslib_item_cross_promo_preview_ss
    @JvmField val dialogslib_cross_promo_preview = R.layout.dialogslib_cross_promo_preview
}
