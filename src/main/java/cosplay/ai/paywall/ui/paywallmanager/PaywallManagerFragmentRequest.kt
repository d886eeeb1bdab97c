/*
 * Carries the settings for opening a paywall screen and packs them into a Parcel by hand, so they
 * can cross Android process or state boundaries. writeToParcel writes the nine properties in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order to rebuild an equal
 * request. Enums travel as their constant names, the two nested objects as Parcelables, and the
 * flag as an Int.
 */
package cosplay.ai.paywall.ui.paywallmanager

import android.os.Parcel
import android.os.Parcelable

import cosplay.ai.common.test.PaywallTestCountryPrice
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallOrigin
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallPathType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData

internal data class PaywallManagerFragmentRequest(
  val requestKey: String,
  val paywallId: PaywallID,
  val paywallOrigin: PaywallOrigin,
  val paywallPathType: PaywallPathType,
  val paywallType: PaywallType,
  val paywallUiData: PaywallUiData,
  val paywallTestCountryPrice: PaywallTestCountryPrice?,
  val filterID: String?,
  val shouldActivityNavigate: Boolean
) : Parcelable {

    /**
     * Shorter form for callers without a test price or navigation flag: it sets
     * paywallTestCountryPrice to null and shouldActivityNavigate to false.
     */
    constructor(
      requestKey: String,
      paywallId: PaywallID,
      paywallOrigin: PaywallOrigin,
      paywallPathType: PaywallPathType,
      paywallType: PaywallType,
      paywallUiData: PaywallUiData,
      filterID: String?
    ) : this(
      requestKey = requestKey,
      paywallId = paywallId,
      paywallOrigin = paywallOrigin,
      paywallPathType = paywallPathType,
      paywallType = paywallType,
      paywallUiData = paywallUiData,
      paywallTestCountryPrice = null,
      filterID = filterID,
      shouldActivityNavigate = false
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly, because a Parcel
     * has no field names. Enums are written by constant name, not by their paywallID string, so a
     * renamed constant makes valueOf throw when reading older data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            this.writeString(this@PaywallManagerFragmentRequest.requestKey)
            this.writeString(this@PaywallManagerFragmentRequest.paywallId.name)
            this.writeString(this@PaywallManagerFragmentRequest.paywallOrigin.name)
            this.writeString(this@PaywallManagerFragmentRequest.paywallPathType.name)
            this.writeString(this@PaywallManagerFragmentRequest.paywallType.name)
            this.writeParcelable(this@PaywallManagerFragmentRequest.paywallUiData, flags)
            // This value may be null; writeParcelable records the null, and readParcelable then
            // returns null.
            this.writeParcelable(this@PaywallManagerFragmentRequest.paywallTestCountryPrice, flags)
            this.writeString(this@PaywallManagerFragmentRequest.filterID)
            // Parcel has no Boolean write, so true is stored as 1 and false as 0, and reading
            // turns any nonzero value back into true.
            this.writeInt(if (this@PaywallManagerFragmentRequest.shouldActivityNavigate) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PaywallManagerFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): PaywallManagerFragmentRequest {
            // A null requestKey, enum name or paywallUiData read here fails with a
            // NullPointerException from the !! operator instead of producing a partial request.
            return PaywallManagerFragmentRequest(
              parcel.readString()!!,
              PaywallID.valueOf(parcel.readString()!!),
              PaywallOrigin.valueOf(parcel.readString()!!),
              PaywallPathType.valueOf(parcel.readString()!!),
              PaywallType.valueOf(parcel.readString()!!),
              parcel.readParcelable<PaywallUiData>(PaywallManagerFragmentRequest::class.java.classLoader)!!,
              parcel.readParcelable<PaywallTestCountryPrice>(PaywallManagerFragmentRequest::class.java.classLoader),
              parcel.readString(),
              parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaywallManagerFragmentRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "PaywallManagerFragmentRequest(requestKey=$requestKey, paywallId=$paywallId, paywallOrigin=$paywallOrigin, paywallPathType=$paywallPathType, paywallType=$paywallType, paywallUiData=$paywallUiData, paywallTestCountryPrice=$paywallTestCountryPrice, filterID=$filterID, shouldActivityNavigate=$shouldActivityNavigate)"
    }
}
