package com.elvalia.gallerylib.ui

import android.os.Bundle
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import cosplay.ai.aiavatars.steps.common.GalleryRequest
import support.getParcelableCompat

/** The request the gallery was opened with, read back from its navigation arguments. */
fun galleryRequestOf(arguments: Bundle): GalleryRequest = GalleryRequest(
    KEYGALLERYSELECTIONTYPE = requireNotNull(
        arguments.getParcelableCompat("KEYGALLERYSELECTIONTYPE", GallerySelectionType::class.java)
    ),
    FRAGMENTRESULTOBSERVEKEY = requireNotNull(arguments.getString("FRAGMENTRESULTOBSERVEKEY")),
    FRAGMENTRESULTBUNDLEKEY = requireNotNull(arguments.getString("FRAGMENTRESULTBUNDLEKEY")),
    faceDetectionConfig = requireNotNull(
        arguments.getParcelableCompat("faceDetectionConfig", FaceDetectionConfig::class.java)
    )
)

/** How many pictures the request lets the user pick: one for a single selection. */
fun GalleryRequest.maxSelectionCount(): Int = when (val type = KEYGALLERYSELECTIONTYPE) {
    is GallerySelectionType.Single -> 1
    is GallerySelectionType.Multiple -> type.maxCount
}

/** How many pictures must be picked before the selection can be handed back. */
fun GalleryRequest.minSelectionCount(): Int = when (val type = KEYGALLERYSELECTIONTYPE) {
    is GallerySelectionType.Single -> 1
    is GallerySelectionType.Multiple -> type.minCount
}
