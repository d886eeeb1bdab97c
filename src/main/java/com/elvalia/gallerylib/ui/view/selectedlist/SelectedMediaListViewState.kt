/*
 * Holds the selection limits and picked items for SelectedMediaListView so they can travel in a
 * Bundle as a Parcelable. The parcel holds the item count, then each item written by its own
 * writeToParcel, then minCount, then maxCount. createFromParcel reads these back in the same
 * order.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.os.Parcel
import android.os.Parcelable

data class SelectedMediaListViewState(
    val minCount: Int,
    val maxCount: Int,
    val uris: List<SelectedMediaItemViewState>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedMediaListViewState> = object : Parcelable.Creator<SelectedMediaListViewState> {
            override fun createFromParcel(parcel: Parcel): SelectedMediaListViewState {
                // Named arguments are evaluated in the written order, matching the parcel layout
                return SelectedMediaListViewState(
                    uris = mutableListOf<SelectedMediaItemViewState>().apply {
                        // The range end is read only once, so the count is consumed before any
                        // item. A zero or negative count gives an empty list.
                        for (i in 0 until parcel.readInt()) {
                            add(SelectedMediaItemViewState.CREATOR.createFromParcel(parcel))
                        }
                    },
                    minCount = parcel.readInt(),
                    maxCount = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SelectedMediaListViewState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun hashCode(): Int {
        // Uses the same three properties as the generated equals, so equal states still hash
        // alike. Only the order differs from the declaration.
        var result = uris.hashCode()
        result = 31 * result + minCount.hashCode()
        result = 31 * result + maxCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectedMediaListViewState(uris=$uris, minCount=$minCount, maxCount=$maxCount)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(uris.size)
        uris.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(minCount)
        out.writeInt(maxCount)
    }

    override fun describeContents(): Int {
        return 0
    }
}
