package hash

import java.math.BigInteger
import java.security.MessageDigest

/**
 * @return hex string MD5 of this string.
 */
fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    // The signum of 1 reads the digest bytes as an unsigned number, so the hex has no minus sign.
    // toString(16) drops leading zeros, and 32 is the full MD5 hex length.
    return BigInteger(1, md.digest(this.toByteArray())).toString(16).padStart(32, '0')
}
