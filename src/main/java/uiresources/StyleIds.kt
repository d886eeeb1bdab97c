/*
 * Exposes the local bottom-sheet dialog style id as a static field.
 */
package uiresources

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object StyleIds {
    @JvmField val LocalBottomSheetDialog = R.style.LocalBottomSheetDialog
}
