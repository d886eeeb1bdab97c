/*
 * Wraps one drawable resource id as a Parcelable, so screenshot lists can travel in bundles.
 */
package com.elvalia.dialogslib.crosspromo.ui.main

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class SSData(
    @DrawableRes val drawableId: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(drawableId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SSData> {
        override fun createFromParcel(parcel: Parcel): SSData {
            // Reads back the single int that writeToParcel wrote.
            return SSData(parcel.readInt())
        }

        override fun newArray(size: Int): Array<SSData?> {
            return arrayOfNulls(size)
        }
    }
}
