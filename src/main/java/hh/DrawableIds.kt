/*
 * Exposes the selected and unselected style marker drawable ids as static Java fields.
 */
package hh

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object DrawableIds {
    @JvmField val ic_selected_style = R.drawable.ic_selected_style
    @JvmField val ic_selectednot_style = R.drawable.ic_selectednot_style
}
