/*
 * Parcelable slot state written by hand, so writeToParcel and CREATOR must stay in step, and a
 * slot counts as a placeholder only by its position value.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One slot of the selected-media strip: a picked item, or an empty placeholder slot (an empty
 * uri with position PLACEHOLDER_POSITION).
 */
data class SelectedMediaItemViewState(
    val id: String,
    val mediaUri: Uri,
    val position: Int
) : Parcelable {

    fun isPlaceholder(): Boolean = position == PLACEHOLDER_POSITION

    /**
     * The write order id, uri, position must match the read order in createFromParcel, or fields
     * are read into the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(mediaUri, flags)
        out.writeInt(position)
    }

    override fun describeContents(): Int = 0

    companion object {
        private const val PLACEHOLDER_POSITION = -99

        @JvmField
        val CREATOR: Parcelable.Creator<SelectedMediaItemViewState> =
            object : Parcelable.Creator<SelectedMediaItemViewState> {
                override fun createFromParcel(parcel: Parcel): SelectedMediaItemViewState {
                    // readParcelable can return null, which is replaced with Uri.EMPTY so the
                    // non-null mediaUri always holds a value.
                    return SelectedMediaItemViewState(
                        id = parcel.readString().orEmpty(),
                        mediaUri = parcel.readParcelable(Uri::class.java.classLoader) ?: Uri.EMPTY,
                        position = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SelectedMediaItemViewState?> =
                    arrayOfNulls(size)
            }
    }
}
