/*
 * Exposes four layout resource ids as static fields, each named after its resource, for Java
 * callers.
 */
package res

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object LayoutIds {
    @JvmField val layout_tag = R.layout.layout_tag
    @JvmField val view_section_switch = R.layout.view_section_switch
    @JvmField val tiled_process_view = R.layout.tiled_process_view
    @JvmField val layout_paywall_error = R.layout.layout_paywall_error
}
