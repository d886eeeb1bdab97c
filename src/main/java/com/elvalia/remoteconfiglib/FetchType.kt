/*
 * Both choices are singleton objects under a sealed class, so a when over them needs no else
 * branch.
 */
package com.elvalia.remoteconfiglib

/** Default fetches once at start; RealTime also listens for config updates. */
sealed class FetchType {
    object Default : FetchType()
    object RealTime : FetchType()
}
