/*
 * Bridges Firebase Messaging's token task to a suspending call. Success resumes with the token.
 * Failure throws the task's exception, or an IllegalStateException when the task has none.
 * Cancelling the caller does not stop the task, and its later result is ignored.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Reads the device's Firebase Cloud Messaging token. */
open class FirebasePushTokenProvider {
    class PushToken(val token: String?)

    open suspend fun fetchToken(): PushToken = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) continuation.resume(PushToken(task.result))
            else continuation.resumeWithException(task.exception ?: IllegalStateException("No push token"))
        }
    }
}
