/*
 * Holds the application context and two Lazy providers, one for an AppsFlyer event collector and
 * one for a UserManager factory; neither is built until its value is read.
 */
package com.elvalia.initlib.initializers

import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerLib
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.UserManager

/** What the event box is set up with: the app context, the AppsFlyer tracker and the user manager. */
class EventBoxComponents(application: Application) {
    val context: Context = application.applicationContext

    val appsFlyerTrackerProvider = lazy { AppsFlyerTracker(context) }

    val loggerProvider = lazy { UserLoggerProvider(context) }

    /** Logs every event to AppsFlyer under its name, with its data as the event values. */
    class AppsFlyerTracker(private val context: Context) {
        /**
         * Each call returns a new EventCollector that sends each request's name and data to the
         * shared AppsFlyerLib instance with the held context.
         */
        fun getReporterData() = PendingEvent.EventCollector { eventRequest ->
            AppsFlyerLib.getInstance().logEvent(context, eventRequest.eventName, eventRequest.eventData)
        }
    }

    /** Keeps the user id and user properties the events are logged under. */
    class UserLoggerProvider(private val context: Context) {
        /**
         * Every call builds a new UserManager.
         */
        fun makeEventBoxUserManager(): UserManager = UserManager(context)
    }
}
