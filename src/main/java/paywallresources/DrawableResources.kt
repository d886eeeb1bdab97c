package paywallresources

import paywall.R

/** The paywall library's drawables. */
object DrawableResources {
    @JvmField val gift = R.drawable.paywall_gift
}
