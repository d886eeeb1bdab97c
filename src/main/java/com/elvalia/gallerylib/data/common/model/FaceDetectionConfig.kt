package com.elvalia.gallerylib.data.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the gallery checks picked pictures for faces: at most [maxFaceCount] faces a picture. */
@Parcelize
data class FaceDetectionConfig(val maxFaceCount: Int) : Parcelable
