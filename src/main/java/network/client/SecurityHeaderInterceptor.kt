/*
 * Tries to add an x-api-secret header to each outgoing request. The header carries data from
 * SecurityLib, encrypted with AES-CBC under a key also taken from SecurityLib. A random IV is
 * prefixed to the ciphertext and the pair is Base64-encoded. Any exception is reported and the
 * request still proceeds, without the header.
 */
package network.client

import android.content.Context
import android.util.Base64

import com.elvalia.securitylib.SecurityLib

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okhttp3.Interceptor
import okhttp3.Response

import logging.ErrorReporter

class SecurityHeaderInterceptor(
    private val appContext: Context,
    private val keyGenerator: KeyGenerator
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val requestBuilder = originalRequest.newBuilder()

        var fullSecretString: String? = null

        try {
            // base data to be encrypted
            val secretDataText = SecurityLib.c(appContext)

            // secret to be used in encryption
            val secretText = SecurityLib.b(appContext)

            // 16 byte dynamic iv
            val iv = ByteArray(16)
            // Fresh per request, so equal data gives different ciphertext; it is sent as the first
            // 16 bytes so it can be recovered for decryption.
            SecureRandom().nextBytes(iv)

            // The key's UTF-8 length must be 16, 24 or 32 bytes, or init throws and the header is
            // skipped.
            val keySpec = SecretKeySpec(secretText.toByteArray(Charsets.UTF_8), "AES")

            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val ivParameterSpec = IvParameterSpec(iv)

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)
            // Padding rounds the output up to a multiple of 16, so 20 bytes of data give 32 bytes,
            // and the decoded header is 48 bytes.
            val encryptedSecretData = cipher.doFinal(secretDataText.toByteArray(Charsets.UTF_8))

            // combine iv with encrypted data
            val ivAndEncryptedSecretData = ByteArray(iv.size + encryptedSecretData.size)
            System.arraycopy(iv, 0, ivAndEncryptedSecretData, 0, iv.size)
            System.arraycopy(
                encryptedSecretData, 0, ivAndEncryptedSecretData, iv.size,
                encryptedSecretData.size
            )

            fullSecretString = Base64.encodeToString(ivAndEncryptedSecretData, Base64.NO_WRAP)

            if (fullSecretString.isNullOrEmpty()) {
                val emptyEncodeError = IllegalStateException("Empty encoded string is generated.")
                ErrorReporter.report(emptyEncodeError)
            }
        } catch (exception: Exception) {
            ErrorReporter.report(exception)

            exception.printStackTrace()
            fullSecretString = null
        }

        // Null after any exception, leaving the request unchanged.
        if (fullSecretString != null) {
            requestBuilder.header("x-api-secret", fullSecretString)
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
