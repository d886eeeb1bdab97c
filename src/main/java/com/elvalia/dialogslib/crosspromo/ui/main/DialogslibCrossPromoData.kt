package com.elvalia.dialogslib.crosspromo.ui.main

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The promoted app: its name, sent with the dialog's events, and the package its store page opens.
 */
@Parcelize
data class DialogslibCrossPromoData(
    val appName: String,
    val packageName: String
) : Parcelable
