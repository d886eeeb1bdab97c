/*
 * Re-exports the step-header and skin-type row layout ids as JVM static fields.
 */
package avatarres

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object LayoutIds {
    @JvmField val row_step_header = R.layout.row_step_header
    @JvmField val row_select_skin_type = R.layout.row_select_skin_type
}
