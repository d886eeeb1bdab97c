/*
 * Exposes the web view fragment's layout id as a static field.
 */
package vh

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object Layouts {
    @JvmField val fragment_webview = R.layout.fragment_webview
}
