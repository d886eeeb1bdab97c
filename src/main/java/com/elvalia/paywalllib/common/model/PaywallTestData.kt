/*
 * Holds test event pairs plus the group and test IDs, and is made Parcelable by hand:
 * writeToParcel writes a count, then each pair serialized, then the two strings, and CREATOR reads
 * them back in exactly that order.
 */
package com.elvalia.paywalllib.common.model

import android.os.Parcel
import android.os.Parcelable

data class PaywallTestData(
    val eventData: List<kotlin.Pair<String, Any>>,
    val testGroup: String?,
    val testID: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(eventData.size)
        // Every pair's Any value must be Serializable at runtime, or writing fails.
        eventData.forEach { parcel.writeSerializable(it) }
        parcel.writeString(testGroup)
        parcel.writeString(testID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaywallTestData> {
        override fun createFromParcel(parcel: Parcel): PaywallTestData {
            val size = parcel.readInt()
            val eventData = ArrayList<kotlin.Pair<String, Any>>(size)
            repeat(size) {
                @Suppress("UNCHECKED_CAST")
                eventData.add(parcel.readSerializable() as kotlin.Pair<String, Any>)
            }
            // Arguments evaluate left to right, so testGroup is read before testID, which matches
            // the write order.
            return PaywallTestData(eventData, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PaywallTestData?> {
            return arrayOfNulls(size)
        }
    }
}
