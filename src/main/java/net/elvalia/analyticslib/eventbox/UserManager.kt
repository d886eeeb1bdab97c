/*
 * Public alias that lets callers pass their own UserDataSource as a UserManager.
 */
package net.elvalia.analyticslib.eventbox

typealias UserManager = net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
