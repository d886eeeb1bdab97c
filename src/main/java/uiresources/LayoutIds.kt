/*
 * Exposes the bottom-sheet selector dialog layout and the row item layout as static Java fields.
 */
package uiresources

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object LayoutIds {
    @JvmField val row_item_bottom_sheet_dialog = R.layout.row_item_bottom_sheet_dialog
    @JvmField val dialog_bottom_sheet_selector = R.layout.dialog_bottom_sheet_selector
}
