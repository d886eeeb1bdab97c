/*
 * Two purchase environments; PayBoxBuilder defaults to PRODUCTION.
 */
package com.elvalia.payboxlib

/** Which purchase backend the library is set up for; DEVELOPMENT is for sandbox builds only. */
enum class PayBoxEnvironment {
    PRODUCTION,
    DEVELOPMENT
}
