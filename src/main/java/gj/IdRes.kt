/*
 * Exposes the glHalf view id as a static int field readable from Java.
 */
package gj

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object IdRes {
    @JvmField val glHalf = R.id.glHalf
}
