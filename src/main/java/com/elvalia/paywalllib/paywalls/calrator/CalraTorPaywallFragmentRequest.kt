/*
 * Carries the CalraTor paywall fragment's arguments across a Parcel with a hand-written write and
 * read pair that must match field for field. writeToParcel writes three strings, then the review
 * count, then each review. Each optional nested object follows a 0/1 presence flag. ParcelCreator
 * reads the values back in exactly that order and rebuilds the data class.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.calrator.model.CalraTorReviewItem

data class CalraTorPaywallFragmentRequest(
    val requestKey: String,
    val source: String,
    val filterId: String?,
    val reviews: List<CalraTorReviewItem>,
    val paywallTestData: PaywallTestData?,
    val paywallProductInfo: PaywallProductInfo.CalraTorPaywallProductInfo?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalraTorPaywallFragmentRequest> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(requestKey)
        out.writeString(source)
        out.writeString(filterId)
        // The count goes first so the reader knows how many readParcelable calls to make; three
        // reviews produce the int 3 followed by three parcelables.
        out.writeInt(reviews.size)
        for (parcelable in reviews) {
            out.writeParcelable(parcelable, flags)
        }


        // A flag of 0 stands for null and 1 means the object's own fields follow, so
        // createFromParcel checks this int before calling the matching CREATOR; both sides must
        // keep the same flags.
        if (paywallTestData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paywallTestData.writeToParcel(out, flags)
        }

        if (paywallProductInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paywallProductInfo.writeToParcel(out, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<CalraTorPaywallFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): CalraTorPaywallFragmentRequest {
            // Reads must follow the write order exactly, because changing one read shifts every
            // later value onto the wrong field.
            val requestKey = parcel.readString()
            val channel = parcel.readString()
            val filterId = parcel.readString()

            val reviewCount = parcel.readInt()
            // The list is typed nullable because readParcelable returns a nullable value, and the
            // unchecked cast below does not check the elements at runtime.
            val parcelableListReviews = ArrayList<CalraTorReviewItem?>(reviewCount)
            for (index in 0 until reviewCount) {
                parcelableListReviews.add(
                    parcel.readParcelable(
                        CalraTorPaywallFragmentRequest::class.java.classLoader
                    )
                )
            }
            @Suppress("UNCHECKED_CAST")
            val reviews = parcelableListReviews as List<CalraTorReviewItem>
            val paywallTestData =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PaywallTestData.CREATOR.createFromParcel(parcel)
                }
            val calraTorPaywallProductInfo =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PaywallProductInfo.CalraTorPaywallProductInfo.CREATOR.createFromParcel(parcel)
                }

            // requestKey and source are written from non-null properties, so the !! operators only
            // throw if the parcel did not come from writeToParcel.
            return CalraTorPaywallFragmentRequest(
                requestKey = requestKey!!,
                source = channel!!,
                filterId = filterId,
                reviews = reviews,
                paywallTestData = paywallTestData,
                paywallProductInfo = calraTorPaywallProductInfo
            )
        }

        override fun newArray(size: Int): Array<CalraTorPaywallFragmentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
