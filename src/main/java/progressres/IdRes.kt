/*
 * Holds five view id resource constants as static fields, so Java code reads them without the
 * object instance.
 */
package progressres

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object IdRes {
    @JvmField val btn1 = R.id.btn1
    @JvmField val doneIc = R.id.doneIc
    @JvmField val expWE = R.id.expWE
    @JvmField val headerWE = R.id.headerWE
    @JvmField val headerWEHolder = R.id.headerWEHolder
}
