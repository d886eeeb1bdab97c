/*
 * Field names drop the paywall_ prefix that the resource names carry.
 */
package sharedresources

import paywall.R

/** The shared module's strings the upgrade paywall shows. */
object StringIds {
    @JvmField val dash_seperator_space = R.string.paywall_dash_seperator_space
    @JvmField val week = R.string.paywall_week
}
