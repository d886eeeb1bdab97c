/*
 * Thin static wrappers that pass each argument straight to the matching ViewStructure method and
 * return its result.
 */
package autofill

import android.view.ViewStructure

object ViewStructureHelper {
    /**
     * Returns the index of the first added child, which newChild expects when filling those new
     * slots.
     */
    fun addChildCount(structure: ViewStructure, childCount: Int): Int =
        structure.addChildCount(childCount)

    fun newChild(structure: ViewStructure, index: Int): ViewStructure? =
        structure.newChild(index)

    fun setDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ): Unit = structure.setDimens(left, top, scrollX, scrollY, width, height)

    fun setId(
        structure: ViewStructure,
        autofillIds: Int,
        packageName: String?,
        resourceTypeName: String?,
        resourceEntryName: String?
    ) = structure.setId(autofillIds, packageName, resourceTypeName, resourceEntryName)
}
