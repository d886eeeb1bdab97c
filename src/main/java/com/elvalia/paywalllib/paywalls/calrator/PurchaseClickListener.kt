/*
 * On the paywall, clicks from users who are not pro are dispatched by the view's String tag. "2"
 * starts a purchase with the host activity if it is attached, and "1" restores purchases. Other
 * tags and pro users do nothing.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.view.View

class PurchaseClickListener(private val fragment: CalraTorPaywallFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.apply {
            viewModel.apply {
                if (!isProUser()){
                    val tag = v?.tag

                    if (tag is String && tag == "2") {
                        activity?.let {
                            viewModel.startPurchase(it)
                        }
                    }else if (tag is String && tag == "1"){
                        viewModel.restore()
                    }
                }
            }
        }
    }
}
