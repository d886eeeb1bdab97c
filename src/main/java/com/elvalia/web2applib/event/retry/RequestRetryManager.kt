/*
 * Paces retries of a request. Each Failed status raises a shared counter and toggles a trigger.
 * The trigger's collector waits counter squared seconds and then sets status to Retriable. A
 * lifecycle callback restarts the cycle once the counter reaches 7.
 */
package com.elvalia.web2applib.event.retry

import androidx.lifecycle.ProcessLifecycleOwner
import com.elvalia.web2applib.event.RequestStatus
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lifecycle.AppLifecycleObserver

class RequestRetryManager(
    ioThread: CoroutineScope
) {

    /**
     * The trigger is toggled rather than set, because a StateFlow skips a value equal to its
     * current one.
     */
    private val retryTrigger: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    val status: MutableStateFlow<RequestStatus> = MutableStateFlow(
        RequestStatus.Idle
    )

    val statusFlow = status.asStateFlow()

    private var retryCount = 0

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver({
            // After 7 failures, waits of 1, 4, 9 and so on up to 49 seconds have been spent. This
            // callback restarts at count 1, which gives a 1-second wait.
            if (retryCount >= 7 && status.value == RequestStatus.Failed) {
                retryCount = 1
                retryTrigger.value = !retryTrigger.value
            }
        }))

        ioThread.launch {
            // collectLatest cancels a pending wait whenever the trigger toggles again.
            retryTrigger.collectLatest {
                // Wait retryCount squared seconds before marking the request retriable
                val millis = TimeUnit.SECONDS.toMillis(retryCount.toDouble().pow(2).toLong())
                delay(millis)
                status.value = RequestStatus.Retriable
            }
        }

        ioThread.launch {
            // Each failure below a count of 7 raises the count and starts a new wait.
            statusFlow.collectLatest {
                if (it == RequestStatus.Failed && retryCount < 7) {
                    retryCount++
                    retryTrigger.value = !retryTrigger.value
                }
            }
        }
    }
}
