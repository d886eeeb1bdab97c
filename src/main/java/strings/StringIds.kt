/*
 * Gives Java static fields for paywall-module string ids; the legal links and titles read
 * resources prefixed paywall_ under shorter field names such as term_of_use.
 */
package strings

import paywall.R

/** The legal pages' links and titles, and the multi-person step's dialog texts. */
object StringIds {
    @JvmField val terms_link = R.string.paywall_terms_link
    /**
     * The offline, import and selfie-count texts keep their resource names.
     */
    @JvmField val you_are_offline = R.string.you_are_offline
    @JvmField val are_not_connected = R.string.are_not_connected
    @JvmField val try_again = R.string.try_again
    @JvmField val cancel_cosplay = R.string.cancel_cosplay
    @JvmField val not_enough_photo = R.string.not_enough_photo
    @JvmField val not_enough_photo_exp = R.string.not_enough_photo_exp
    @JvmField val select_more_selfies = R.string.select_more_selfies
    @JvmField val import_complete = R.string.import_complete
    @JvmField val importing_photos = R.string.importing_photos
    @JvmField val term_of_use = R.string.paywall_terms
    @JvmField val privacy_link = R.string.paywall_privacy_link
    @JvmField val privacy_policy = R.string.paywall_privacy
}
