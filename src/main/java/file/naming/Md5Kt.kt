/*
 * MD5 of the string's UTF-8 bytes as 32 lowercase hex digits, left-padded with zeros.
 */
package file.naming

import java.math.BigInteger
import java.security.MessageDigest

fun String.md5(): String {
    return BigInteger(
        1,
        MessageDigest
            .getInstance("MD5")
            .digest(toByteArray())
    ).toString(16).padStart(32, '0')
}
