/*
 * Exposes five layout resource ids as static int fields readable from Java. Each is only an id, so
 * showing the layout still needs a LayoutInflater.
 */
package gj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object LayoutIds {
    @JvmField val custom_alert_dialog = R.layout.custom_alert_dialog
    @JvmField val dialog_daily_limit_exceeded = R.layout.dialog_daily_limit_exceeded
    @JvmField val dialog_bottom_sheet_share_view = R.layout.dialog_bottom_sheet_share_view
    @JvmField val row_bottom_sheet_share_item = R.layout.row_bottom_sheet_share_item
    @JvmField val view_overlayable_image = R.layout.view_overlayable_image
}
