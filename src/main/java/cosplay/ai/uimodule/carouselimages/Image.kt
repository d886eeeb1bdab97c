/*
 * Holds one carousel image as a Parcelable record: its URL, size, watermark and background flags,
 * optional weights and two optional person image strings. writeToParcel flattens the fields in a
 * fixed order, and CREATOR rebuilds an Image by reading the same order back.
 */
package cosplay.ai.uimodule.carouselimages

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val url: String,
    val width: Int,
    val height: Int,
    var showWatermark: Boolean,
    val isBackGroundExist: Boolean,
    val weights: List<Double>?,
    val firstPersonImage: String?,
    val secondPersonImage: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(url)
        out.writeInt(width)
        out.writeInt(height)
        // Booleans go into the parcel as ints, 1 for true and 0 for false, and are read back as
        // "not zero".
        out.writeInt(if (showWatermark) 1 else 0)
        out.writeInt(if (isBackGroundExist) 1 else 0)
        // A null list writes only 0. A list writes 1, its size, then each value, so [0.3, 0.7]
        // becomes 1, 2, 0.3, 0.7.
        if (weights != null) {
            out.writeInt(1)
            out.writeInt(weights.size)
            for (weight in weights) out.writeDouble(weight)
        } else {
            out.writeInt(0)
        }
        out.writeString(firstPersonImage)
        out.writeString(secondPersonImage)
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) ArrayList<Double>().apply {
                    // The size is read once, when the range is built, before any double is read.
                    // Each pass then reads one value.
                    for (i in 0 until parcel.readInt()) add(
                        parcel.readDouble()
                    )
                } else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
