/*
 * Publishes the upload-to-home action id from R as a static field that Java callers read directly.
 */
package cosplay.ai.aiavatars.videoshare

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

/** The navigation actions the video share screen takes. */
object ActionIds {
    @JvmField val action_upload_to_home_nav = R.id.action_upload_to_home_nav
}
