/*
 * Sets up analytics reporting during construction. It creates one coroutine scope shared by the
 * event queue controller, the reporter and the sender, and registers a pending event with
 * EventBox. It then starts two background jobs: one forwards attribution to the sender, and the
 * other watches subscription data and queues one event. All of this runs in init, so every new
 * instance starts it again.
 */
package com.elvalia.web2applib

import android.content.Context
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.web2applib.appsflyer.AppsflyerHelper
import com.elvalia.web2applib.event.AnalyticsEventSender
import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.event.queue.Web2AppEventReporter
import com.elvalia.web2applib.event.queue.SuperResUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.PendingEvent

class Web2AppImpl(appContext: Context) {
    val eventQueueController: EventQueueController
    val appsflyerHelper: AppsflyerHelper
    val analyticsEventSender: AnalyticsEventSender

    init {
        // SupervisorJob keeps a failure in one launched job from cancelling the other job or the
        // scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        eventQueueController = EventQueueController(scope)
        val web2AppEventReporter = Web2AppEventReporter(eventQueueController, scope)
        appsflyerHelper = AppsflyerHelper()
        analyticsEventSender = AnalyticsEventSender(appContext, eventQueueController, scope)

        val web2AppPendingEvent =
            PendingEvent(
                PendingEvent.ReporterData.Provider(web2AppEventReporter.getReporterData()),
                emptyList(),
                listOf(SuperResUseCase())
            )

        // Construction throws when EventBox.sender is null, so the sender must be set before this
        // class is created.
        EventBox.sender?.sendPendingEvent(
            web2AppPendingEvent
        ) ?: throw IllegalStateException()

        scope.launch {
            val attribution = appsflyerHelper.fetchAttribution()
            analyticsEventSender.sendAttribution(attribution)
        }

        scope.launch {
            // Subscription collection starts one second after construction.
            delay(1000L)
            // Expired data is dropped, and collectLatest cancels a running block when newer data
            // arrives.
            PayBoxInstance.subscriptionDataFlow().filter { it -> !it.isExpired() }.collectLatest {
                // first() reads only the current session number, then stops collecting.
                val sessionStartNum = EventBox.getSessionData().map {
                    it.sessionNumber
                }.first()

                // Subscriptions without a trial start time are skipped entirely.
                val trialPeriodStartTime = it.trialPeriodStartTime() ?: return@collectLatest

                val trialActivated = when (it) {
                    is SubscriptionData.Purchased -> {
                        // Only a trial whose status is ACTIVE_AUTO_REN_ON counts.
                        it.status == StatusType.ACTIVE_AUTO_REN_ON && it.subStatus == SubStatusType.TRIAL
                    }

                    SubscriptionData.None -> {
                        // No purchase never counts as an activated trial.
                        false
                    }
                }

                // Reports a trial purchaser reaching their second session.
                if (trialActivated) {
                    // Both values must equal 2 exactly. For example, a session number of 3 sends
                    // nothing.
                    if (sessionStartNum == 2L && trialPeriodStartTime == 2L) {
                        eventQueueController.sendEvent("w2a_proSuccess_session2start")
                    }
                }
            }
        }
    }
}
