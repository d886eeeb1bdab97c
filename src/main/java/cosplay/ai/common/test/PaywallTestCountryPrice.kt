/*
 * Models four variants of a paywall price test as a sealed Parcelable hierarchy, each holding a
 * test id, a group id and a winner flag. Every variant writes the same three fields in the same
 * order, and its CREATOR reads them back in that order. Nothing in the parcel marks which variant
 * it is. Android's writeParcelable and readParcelable handle that by storing the class name.
 */
package cosplay.ai.common.test

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subclass overrides all three properties with its own vars, so reads and writes go through
 * those overrides rather than the parent's backing fields.
 */
sealed class PaywallTestCountryPrice(
    open var testId: String,
    open var testGroupID: String,
    open var isWinner: Boolean,
) : Parcelable {

    data class Control(
        override var testId: String,
        override var testGroupID: String,
        override var isWinner: Boolean = false,
    ) : PaywallTestCountryPrice(testId, testGroupID, isWinner) {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Control> = object : Parcelable.Creator<Control> {
                // Reads must mirror writeToParcel's order: testId, then testGroupID, then the int
                // flag. A null string in the parcel makes !! throw NullPointerException.
                override fun createFromParcel(parcel: Parcel) = Control(
                    testId = parcel.readString()!!,
                    testGroupID = parcel.readString()!!,
                    isWinner = parcel.readInt() != 0,
                )

                override fun newArray(size: Int): Array<Control?> = arrayOfNulls(size)
            }
        }

        /**
         * Zero declares that no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(testId)
            out.writeString(testGroupID)
            // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
            out.writeInt(if (isWinner) 1 else 0)
        }
    }

    /**
     * Same fields, defaults and parcel layout as Control; only the type differs.
     */
    data class Silver(
        override var testId: String,
        override var testGroupID: String,
        override var isWinner: Boolean = false,
    ) : PaywallTestCountryPrice(testId, testGroupID, isWinner) {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Silver> = object : Parcelable.Creator<Silver> {
                override fun createFromParcel(parcel: Parcel) = Silver(
                    testId = parcel.readString()!!,
                    testGroupID = parcel.readString()!!,
                    isWinner = parcel.readInt() != 0,
                )

                override fun newArray(size: Int): Array<Silver?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(testId)
            out.writeString(testGroupID)
            out.writeInt(if (isWinner) 1 else 0)
        }
    }

    /**
     * Same fields, defaults and parcel layout as Control and Silver.
     */
    data class Gold(
        override var testId: String,
        override var testGroupID: String,
        override var isWinner: Boolean = false,
    ) : PaywallTestCountryPrice(testId, testGroupID, isWinner) {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Gold> = object : Parcelable.Creator<Gold> {
                override fun createFromParcel(parcel: Parcel) = Gold(
                    testId = parcel.readString()!!,
                    testGroupID = parcel.readString()!!,
                    isWinner = parcel.readInt() != 0,
                )

                override fun newArray(size: Int): Array<Gold?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(testId)
            out.writeString(testGroupID)
            out.writeInt(if (isWinner) 1 else 0)
        }
    }

    /**
     * Unlike the other variants, isWinner defaults to true here. The flag is still written
     * explicitly, so a round trip keeps whatever value was set, including false.
     */
    data class Tricky9(
        override var testId: String,
        override var testGroupID: String,
        override var isWinner: Boolean = true,
    ) : PaywallTestCountryPrice(testId, testGroupID, isWinner) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Tricky9> = object : Parcelable.Creator<Tricky9> {
                override fun createFromParcel(parcel: Parcel) = Tricky9(
                    testId = parcel.readString()!!,
                    testGroupID = parcel.readString()!!,
                    isWinner = parcel.readInt() != 0,
                )

                override fun newArray(size: Int): Array<Tricky9?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(testId)
            out.writeString(testGroupID)
            out.writeInt(if (isWinner) 1 else 0)
        }
    }
}
