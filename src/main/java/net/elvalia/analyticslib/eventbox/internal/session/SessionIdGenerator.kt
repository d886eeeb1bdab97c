/*
 * Builds one session id per process: the first 12 hex characters of a random UUID.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import java.util.UUID

val sessionId: String = UUID.randomUUID()
    .toString()
    .replace("-", "")
    .take(12)
