package strings

import paywall.R

/** The legal pages' links and titles. */
object StringIds {
    @JvmField val terms_link = R.string.paywall_terms_link
    @JvmField val term_of_use = R.string.paywall_terms
    @JvmField val privacy_link = R.string.paywall_privacy_link
    @JvmField val privacy_policy = R.string.paywall_privacy
}
