package strings

import paywall.R

/** The legal pages' links and titles, and the offline dialog's texts. */
object StringIds {
    @JvmField val terms_link = R.string.paywall_terms_link
    @JvmField val you_are_offline = R.string.you_are_offline
    @JvmField val are_not_connected = R.string.are_not_connected
    @JvmField val try_again = R.string.try_again
    @JvmField val cancel_cosplay = R.string.cancel_cosplay
    @JvmField val term_of_use = R.string.paywall_terms
    @JvmField val privacy_link = R.string.paywall_privacy_link
    @JvmField val privacy_policy = R.string.paywall_privacy
}
