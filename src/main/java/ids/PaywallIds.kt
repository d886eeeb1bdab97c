/*
 * Exposes the paywall fragment container's view id as a static Java field.
 */
package ids

import paywall.R

/** The paywall host's view ids. */
object PaywallIds {
    @JvmField val paywall_fragment_container = R.id.paywall_fragment_container
}
