/*
 * Exposes the payment-start and clipboard string ids as static Java fields.
 */
package uh

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object StringIds {
    @JvmField val start_after_payment = R.string.start_after_payment
    @JvmField val copied_to_clipboard = R.string.copied_to_clipboard
}
