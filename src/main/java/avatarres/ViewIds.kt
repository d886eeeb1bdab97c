/*
 * Re-exports the image and imageHolder view ids as static fields.
 */
package avatarres

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object ViewIds {
    @JvmField val image = R.id.image
    @JvmField val imageHolder = R.id.imageHolder
}
