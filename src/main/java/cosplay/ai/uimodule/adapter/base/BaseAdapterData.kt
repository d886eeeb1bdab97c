package cosplay.ai.uimodule.adapter.base

import android.os.Parcelable

/**
 * One row's data in a [adapterdelegate.DelegateAdapter]; its class picks the delegate that draws it.
 */
interface BaseAdapterData : Parcelable
