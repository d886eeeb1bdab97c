/*
 * Exposes one dimension resource id, for the cross-promo app icon, as a static field.
 */
package res

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object CrossPromoDimens {
    @JvmField val dialogslibCrossPromoAppIconCornerRadius = R.dimen.dialogslibCrossPromoAppIconCornerRadius
}
