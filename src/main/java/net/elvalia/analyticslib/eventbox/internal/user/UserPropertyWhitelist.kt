/*
 * Names the user properties that the event box sets itself.
 */
package net.elvalia.analyticslib.eventbox.internal.user

/** Properties the event box sets itself. */
object UserPropertyWhitelist {
    val whitelist: Set<String> = setOf("user_id", "session_count")
}
