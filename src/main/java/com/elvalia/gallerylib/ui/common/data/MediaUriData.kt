package com.elvalia.gallerylib.ui.common.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picture the gallery handed back: its content uri and the media id it has in the store.
 */
@Parcelize
data class MediaUriData(
    val id: Long,
    val uri: Uri
) : Parcelable
