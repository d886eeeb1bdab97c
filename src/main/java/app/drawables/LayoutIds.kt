/*
 * Re-exports two layout resource ids of the app's R as JVM static fields, so Java callers read
 * them directly.
 */
package app.drawables

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object LayoutIds {
    @JvmField val fragment_onboarding_survey = R.layout.fragment_onboarding_survey
    @JvmField val view_gallery_lib_selected_media_list_item = R.layout.view_gallery_lib_selected_media_list_item
}
