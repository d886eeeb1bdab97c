/*
 * Exposes two string resource ids as static fields; the text itself still comes from getString.
 */
package gj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object StringIds {
    @JvmField val add_to_whatsapp = R.string.add_to_whatsapp
    @JvmField val download_all_images = R.string.download_all_images
}
