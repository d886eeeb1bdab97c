/*
 * Exposes one layout resource id as a static field for Java callers.
 */
package progressres

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object LayoutIds {
    @JvmField val custom_loading_dialog = R.layout.custom_loading_dialog
}
