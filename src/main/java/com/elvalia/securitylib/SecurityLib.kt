/*
 * Builds the two strings of an API secret header from the given Context: a timestamped package
 * label and a key hashed from the package name and signing certificates.
 */
package com.elvalia.securitylib

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * Material of the x-api-secret header: [c] is the text to encrypt, [b] the AES key.
 */
object SecurityLib {

    /** The app's package and the current time, so the server can reject stale headers. */
    @JvmStatic
    fun c(context: Context): String = "${context.packageName}:${System.currentTimeMillis()}"

    /** 32 hex characters (an AES-256 key) derived from the package name and signing certificate. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun b(context: Context): String {
        val signatures = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(context.packageName.toByteArray(Charsets.UTF_8))
        // Signatures follow the package name in the order the package manager returns them; a null
        // array hashes only the package name.
        signatures?.forEach { digest.update(it.toByteArray()) }
        // SHA-256 gives 32 bytes, 64 hex characters; take(32) keeps the first 32, which are the
        // first 16 digest bytes.
        return digest.digest().joinToString("") { "%02x".format(it) }.take(32)
    }
}
