/*
 * The states a remote config sync reports, including a platform without Firebase support.
 */
package com.elvalia.remoteconfiglib

enum class SyncStatus { PROCESSING, COMPLETED, FAILED, FIREBASE_NOT_SUPPORTED }
