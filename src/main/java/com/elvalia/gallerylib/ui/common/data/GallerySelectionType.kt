/*
 * Parcelable sealed choice between a single pick, with a column count defaulting to 3, and a
 * multiple pick bounded by minCount and maxCount with preselected items.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How many items a gallery request may pick; passed as a navigation argument.
 */
sealed class GallerySelectionType : Parcelable {

    abstract val selectionScreenVisualsEnabled: Boolean

    @Parcelize
    data class Single(
        override val selectionScreenVisualsEnabled: Boolean,
        val columnCount: Int = 3
    ) : GallerySelectionType()

    /**
     * Nothing here checks that minCount is at most maxCount.
     */
    @Parcelize
    data class Multiple(
        val minCount: Int,
        val maxCount: Int,
        val preselectedItems: List<Parcelable>,
        override val selectionScreenVisualsEnabled: Boolean
    ) : GallerySelectionType()
}
