/*
 * Turns each library description into a live, process-wide instance by branching on its type and
 * writing the result into that library's static holder. Most branches share one flow: build a
 * builder, fill in defaults from the app config, let the library's builderAction adjust it, copy
 * the builder's fields into the implementation's constructor, and store that implementation only
 * if the holder is still empty. Because the holders are checked before assignment, repeated calls
 * keep the first instance. Where a holder has an isInitialized flag, it is set to true right after
 * the instance is stored, so observers never see the flag before the instance exists.
 */
package com.elvalia.initlib.initializers

import android.app.Application

import logging.ErrorReporter

import web2app.Web2AppHolder

import appconfig.AppConfigProvider

import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionImpl
import com.elvalia.acquisitionlib.AcquisitionTool
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdControllerImpl
import com.elvalia.adlib.AdIntervalProvider
import com.elvalia.adlib.Ads
import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckImpl
import com.elvalia.initlib.initializers.optional.eventbox.AppsFlyerEventInterceptor
import com.elvalia.initlib.initializers.optional.paybox.PayBoxCountryInfoProvider
import com.elvalia.initlib.libraries.AcquisitionLibrary
import com.elvalia.initlib.libraries.AppCheckLibrary
import com.elvalia.initlib.libraries.Web2AppLibrary
import com.elvalia.initlib.libraries.Library
import com.elvalia.initlib.libraries.EventBoxLibrary
import com.elvalia.initlib.libraries.RemoteConfigLibrary
import com.elvalia.initlib.libraries.AdLibrary
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.initlib.libraries.ErrorReporterLibrary
import com.elvalia.payboxlib.PayBoxBuilder
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncType
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.web2applib.Web2AppImpl

import net.elvalia.analyticslib.eventbox.EnvironmentConfig
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig

class LibraryInitializer(val application: Application) {

    /**
     * A library whose type matches no branch is ignored, since this when is a statement with no
     * else branch.
     */
    fun initialize(library: Library) {
        when (library) {
            is ErrorReporterLibrary -> initializeErrorReporterLibrary(library)
            is EventBoxLibrary -> initializeEventBoxLibrary(library)
            is RemoteConfigLibrary -> initializeRemoteConfigLibrary(library)
            is AdLibrary -> initializeAdLibrary(library)
            is PayBoxLibrary -> initializePayBoxLibrary(library)
            is AcquisitionLibrary -> initializeAcquisitionLibrary(library)
            is AppCheckLibrary -> initializeAppCheckLibrary(library)
            is Web2AppLibrary -> initializeWeb2appLibrary()
        }
    }

    private fun initializeErrorReporterLibrary(library: ErrorReporterLibrary) {
        // Both listeners are assigned on every call, so unlike the other branches a later call
        // replaces earlier reporters.
        ErrorReporter.listener = library.errorReporter
        ErrorReporter.logListener = library.logReporter
    }

    private fun initializeWeb2appLibrary() {
        if (Web2AppHolder.instance == null) {
            Web2AppHolder.instance = Web2AppImpl(application.applicationContext)
        }
    }

    private fun initializeAppCheckLibrary(library: AppCheckLibrary) {
        library.run {
            // When useNoOp is set, a plain object is passed as the provider; otherwise null is
            // passed.
            val provider = if (useNoOp) {
                Any()
            } else {
                null
            }

            if (AppCheck.instance == null) {
                AppCheck.instance = AppCheckImpl(
                    application.applicationContext,
                    provider,
                    appCheckConfig,
                    errorCallBack,
                    enabled
                )
                AppCheck.isInitialized.value = true
            }
        }
    }

    private fun initializeEventBoxLibrary(library: EventBoxLibrary) {
        val eventBoxComponents = EventBoxComponents(application)

        val builder = EventSender.Builder(eventBoxComponents.context)

        // An AppsFlyer event is queued only when all three flags are true. With appsFlyerEnabled
        // true but loggingEnabled false, no tracker event is queued and no user manager is set.
        val appsFlyerTracker = if (
            library.appsFlyerEnabled &&
            library.trackingEnabled &&
            library.loggingEnabled
        ) {
            val trackerProvider = eventBoxComponents.appsFlyerTrackerProvider.value
            Event(
                PendingEvent.ReporterType.Custom(trackerProvider.getReporterData()),
                emptyList(),
                arrayListOf(AppsFlyerEventInterceptor())
            )
        } else null

        if (appsFlyerTracker != null) {
            builder.eventQueue.add(appsFlyerTracker)
        }

        // The user manager, config, logger and error callback are set before builderAction runs,
        // so the library's action can overwrite any of them.
        builder.userManager = if (library.loggingEnabled) {
            eventBoxComponents.loggerProvider.value
                .makeEventBoxUserManager()
        } else null

        builder.config = EnvironmentConfig(AppConfigProvider.appConfig.isDev)

        builder.logger = LoggerConfig(AppConfigProvider.appConfig.isDev)

        builder.errorCallback = RemoteConfigErrorReporter()

        val configuredBuilder = library.builderAction.invoke(builder)
        // The sender is constructed before the holder is checked, so on a repeated call it is
        // built and then discarded.
        val eventSender = EventSenderImpl(
            configuredBuilder.context,
            configuredBuilder.eventQueue,
            configuredBuilder.interceptors,
            configuredBuilder.logger,
            configuredBuilder.errorCallback,
            configuredBuilder.userManager,
            configuredBuilder.config,
            configuredBuilder.listeners
        )

        if (EventBox.sender == null) {
            EventBox.sender = eventSender
            EventBox.isInitialized.value = true
        }
    }

    private fun initializeRemoteConfigLibrary(library: RemoteConfigLibrary) {
        library.run {
            val remoteConfigComponents = RemoteConfigComponents(application)

            // Tester mode forces the ad interval into the defaults below.
            val isDebug = isTesterModeOn

            val builder = RemoteConfig.Builder(remoteConfigComponents.context)

            val configBuilder = library.builderAction.invoke(builder)

            // This runs after builderAction, so putAll overwrites any "inter_period" default the
            // library's action put into the map.
            if (isDebug) {
                val appContext = remoteConfigComponents.appContextHolder.value.context
                configBuilder.defaults.map.putAll(
                    arrayOf(
                        "inter_period" to AdIntervalProvider.interPeriod(appContext.applicationContext)
                    )
                )
            }

            // Set after builderAction, so when enabled it replaces any error callback the action
            // chose; when disabled the action's choice, or null, is kept.
            if (library.errorCallbackEnabled) {
                configBuilder.errorCallback = RemoteConfigErrorReporter()
            }

            // fetchType comes from the library, not the builder, so builderAction cannot change
            // it.
            val manager = RemoteConfigManagerImpl(
                configBuilder.context,
                configBuilder.defaults,
                fetchType,
                configBuilder.errorCallback
            )

            if (RemoteConfigFacade.manager == null) {
                RemoteConfigFacade.manager = manager
            }
        }
    }

    private fun initializeAdLibrary(library: AdLibrary) {
        val controllerBuilder = Ads.Builder(application)

        // Only the modes and providers left on the configured builder reach the controller.
        val configuredBuilder = library.builderAction.invoke(controllerBuilder)
        val adController = AdControllerImpl(
            configuredBuilder.application,
            configuredBuilder.appOpenMode,
            configuredBuilder.interstitialMode,
            configuredBuilder.rewardedInterstitialMode,
            configuredBuilder.nativeMode,
            configuredBuilder.bannerMode,
            configuredBuilder.adProviders
        )

        if (AdController.instance == null) {
            AdController.instance = adController
        }
    }

    private fun initializePayBoxLibrary(library: PayBoxLibrary) {
        // Lazy, so the country info provider is only created when countryInfoEnabled is true.
        val countryInfoProvider = lazy { PayBoxCountryInfoProvider() }

        val payBoxSubscription = RemoteConfigErrorReporter()
        val payBoxLogger = CrashlyticsLogger()

        val builder = PayBoxBuilder(application)
        builder.subscriptionCallback = payBoxSubscription
        builder.countryInfoProvider = if (library.countryInfoEnabled) {
            countryInfoProvider.value.getCountryInfoProvider()
        } else null
        builder.logger = payBoxLogger
        // These defaults are applied before builderAction, so the library's action may change
        // them, for example the sync type or debug logging.
        builder.isDebugLoggingEnabled = false
        builder.defaultSyncType = SyncType.SUBS

        val payBoxIns = PayBoxInstance

        val configuredBuilder = library.builderAction.invoke(builder)
        // The environment check runs only while no PayBox exists; once an instance is stored,
        // later calls skip both the check and construction.
        if (payBoxIns.payBox == null) {
            val environment = configuredBuilder.environment
            // A DEVELOPMENT environment is rejected when the app config is not a dev build. The
            // exception propagates to the caller of initialize and no PayBox is stored.
            if (
                environment == PayBoxEnvironment.DEVELOPMENT &&
                !AppConfigProvider.appConfig.isDev
            ) {
                throw IllegalStateException(
                    "Can not use DEV environment in release mode!"
                )
            }
            // Only the context, subscription callback and logger from the configured builder are
            // passed to PayBoxImpl.
            PayBoxInstance.payBox = PayBoxImpl(
                configuredBuilder.appContext,
                configuredBuilder.subscriptionCallback,
                configuredBuilder.logger
            )
            PayBoxInstance.isInitialized.value = true
        }
    }

    private fun initializeAcquisitionLibrary(library: AcquisitionLibrary) {
        val key = library.appsFlyerKey

        // The referrer and AppsFlyer tools are created only when no acquisition instance exists
        // yet.
        if (Acquisition.instance == null) {
            val referrerTool = AcquisitionTool.Referrer()
            val appsFlyerTool = AcquisitionTool.AppsFlyer(key)
            Acquisition.instance = AcquisitionImpl(
                application.applicationContext,
                referrerTool,
                appsFlyerTool,
                library.acquisitionType
            )
            Acquisition.isInitialized.value = true
        }
    }

}
