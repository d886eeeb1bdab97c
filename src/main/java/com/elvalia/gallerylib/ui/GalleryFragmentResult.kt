/*
 * Parcelable so it can travel in the bundle that GalleryFragment.sendResult sets.
 * SingleSelection.uri receives the path returned by ImageUriSaver.save, and MultipleSelection
 * receives the view model's selected items.
 */
package com.elvalia.gallerylib.ui

import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import kotlinx.parcelize.Parcelize

/**
 * What the gallery hands back under its request's bundle key: one picture (its file path), many,
 * or nothing.
 */
sealed class GalleryFragmentResult : Parcelable {

    sealed class Selected : GalleryFragmentResult() {

        @Parcelize
        data class SingleSelection(val uri: String) : Selected()

        @Parcelize
        data class MultipleSelection(val items: List<MediaUriData>) : Selected()
    }

    @Parcelize
    data object Cancelled : GalleryFragmentResult()
}
