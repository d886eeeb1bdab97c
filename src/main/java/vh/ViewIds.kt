/*
 * Exposes view ids for the dialog toolbar, its left icon and title, the web view and dummyView as
 * static fields.
 */
package vh

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object ViewIds {
    @JvmField val dummyView = R.id.dummyView
    @JvmField val toolbarDialog = R.id.toolbarDialog
    @JvmField val toolbarLeftIconIV = R.id.toolbarLeftIconIV
    @JvmField val toolbarTitleTV = R.id.toolbarTitleTV
    @JvmField val web_view = R.id.web_view
}
