package com.elvalia.dialogslib.crosspromo.ui.preview

import android.os.Parcelable
import com.elvalia.dialogslib.crosspromo.ui.main.SSData
import kotlinx.parcelize.Parcelize

/**
 * The screenshots of the promoted app and the one tapped, which the preview opens on.
 */
@Parcelize
data class SSPreviewData(
    val items: ArrayList<SSData>,
    val selectedPosition: Int
) : Parcelable
