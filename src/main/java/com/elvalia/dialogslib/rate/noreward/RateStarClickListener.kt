/*
 * Gives the modern paywall's action view a listener that casts the fragment to
 * ModernPaywallFragment and hands the click to its handleActionClick.
 */
package com.elvalia.dialogslib.rate.noreward

import androidx.fragment.app.Fragment
import com.elvalia.paywalllib.paywalls.modern.ModernPaywallFragment

object ModernPaywallActionClickListener {

    operator fun invoke(fragment: Fragment) =
        android.view.View.OnClickListener {
            fragment as ModernPaywallFragment
            fragment.handleActionClick()
        }
}
