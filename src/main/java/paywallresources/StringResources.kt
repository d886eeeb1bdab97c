package paywallresources

import paywall.R

/** The paywall library's strings. */
object StringResources {
    @JvmField val btn_continue = R.string.btn_continue
}
