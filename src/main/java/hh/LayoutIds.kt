/*
 * Exposes the style row and promotion paywall row layout ids as static fields for Java callers.
 */
package hh

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object LayoutIds {
    @JvmField val row_select_style_giff_horizontal = R.layout.row_select_style_giff_horizontal
    @JvmField val row_select_promotion_paywall = R.layout.row_select_promotion_paywall
}
