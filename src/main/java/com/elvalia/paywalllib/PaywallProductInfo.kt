/*
 * Lists the product ids a paywall sells as Parcelable values, so they can travel in fragment
 * arguments. The CalraTor variant writes its two ids by hand, in a fixed order that its CREATOR
 * reads back.
 */
package com.elvalia.paywalllib

import android.os.Parcel
import android.os.Parcelable

/** The store products a library paywall sells. */
sealed class PaywallProductInfo : Parcelable {

    /** The CalraTor paywall's weekly plan, with and without its free trial (the pro switch picks). */
    data class CalraTorPaywallProductInfo(
        val trialProductId: String,
        val noTrialProductId: String
    ) : PaywallProductInfo() {
        override fun describeContents(): Int = 0

        /**
         * The write order must match createFromParcel's read order: the trial id first, then the
         * no-trial id. Swapping either side swaps the two plans.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(trialProductId)
            parcel.writeString(noTrialProductId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CalraTorPaywallProductInfo> {
                // readString()!! throws if a null was read, so both strings must have been written
                // non-null.
                override fun createFromParcel(parcel: Parcel) =
                    CalraTorPaywallProductInfo(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<CalraTorPaywallProductInfo?> = arrayOfNulls(size)
            }
        }
    }
}
