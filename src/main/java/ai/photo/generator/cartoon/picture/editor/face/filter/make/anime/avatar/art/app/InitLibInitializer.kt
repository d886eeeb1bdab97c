/*
 * Builds a fixed set of library descriptors (core, error reporting, event box, app check, remote
 * config, ads, PayBox billing, acquisition, Web2App, common and utility), each configured by a
 * lambda that fills in or replaces the builder it is given. It then sorts them with
 * LibraryComparator and initializes them one at a time. Before each library runs, the loop checks
 * that every class listed in its dependencies() was initialized earlier, and aborts otherwise. The
 * event box is started only after the whole loop finishes. State is shared through globals:
 * ErrorReporter.listener, AppConfigProvider.appConfig and EventBoxHolder.eventBox.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.InitErrors
import android.app.Application
import android.content.Context
import android.util.Log
import appconfig.AppConfig
import appconfig.AppConfigProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elvalia.adlib.Ads
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.initlib.initializers.CrashlyticsLogger
import com.elvalia.initlib.initializers.LibraryInitializer
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import com.elvalia.initlib.libraries.AcquisitionLibrary
import com.elvalia.initlib.libraries.AdLibrary
import com.elvalia.initlib.libraries.AppCheckLibrary
import com.elvalia.initlib.libraries.CommonLibrary
import com.elvalia.initlib.libraries.CoreLibrary
import com.elvalia.initlib.libraries.ErrorReporterLibrary
import com.elvalia.initlib.libraries.EventBoxLibrary
import com.elvalia.initlib.libraries.Library
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.initlib.libraries.RemoteConfigLibrary
import com.elvalia.initlib.libraries.UtilityLibrary
import com.elvalia.initlib.libraries.Web2AppLibrary
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.remoteconfiglib.ErrorCallback
import com.elvalia.remoteconfiglib.FetchType
import cosplay.ai.core.event.EventPropertiesInterceptor
import cosplay.ai.core.event.EventProvider
import cosplay.ai.home.HomeViewModel
import logging.ErrorReporter
import logging2.LogMessage
import net.elvalia.analyticslib.eventbox.AnalyticsReporter
import net.elvalia.analyticslib.eventbox.EventBoxHolder
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import paywall.PaywallProductProvider
import prefs.CoreSharedPref
import region.UsRegionChecker
import sorting.LibraryComparator
import subscription.SubscriptionIds

/**
 * Keeps the event provider and the paywall product provider so the event box interceptor and the
 * PayBox product queries can use them when initialize runs.
 */
class InitLibInitializer(
    appContext: Application,
    mixPanelCountryCheckCondition: UsRegionChecker,
    val eventProvider: EventProvider,
    val subscriptionInfoListProvider: PaywallProductProvider,
    coreSharedPref: CoreSharedPref
) {
    /**
     * Stored as a Context but always assigned from the Application parameter, so the casts back to
     * Application in initialize and in the ad builder cannot fail.
     */
    val appContext: Context = appContext

    /**
     * If a library's dependency is sorted after it, this throws IllegalStateException partway
     * through; libraries handled before that point stay initialized and the event box is not
     * started.
     */
    fun initialize() {
        val application = appContext as Application
        // The order written here does not decide the order of initialization, because the list is
        // re-sorted with LibraryComparator before the loop.
        val libraryArray = arrayOf<Library>(
            CoreLibrary(0),
            // Hands on the reporter the app set, with Crashlytics for the libraries' log messages.
            ErrorReporterLibrary(ErrorReporter.listener, CrashlyticsLogger()),
            EventBoxLibrary { builder ->
                builder.eventQueue.add(
                    AnalyticsReporter(AnalyticsReporter.Settings.Default(), ArrayList(), ArrayList())
                )
                // The builder passed in is changed in place and returned, and the interceptor gets
                // the eventProvider given to this class's constructor.
                builder.interceptors.add(EventPropertiesInterceptor(eventProvider))
                builder.logger = LoggerConfig(false)
                builder
            },
            AppCheckLibrary(
                AppCheckConfig()
            ) {
                it.toString()
            },
            RemoteConfigLibrary(
                FetchType.Default
            ) { builder ->
                val defaultValues = arrayOf<Pair<String, Any>>(
                    "ltv_in_usd" to 11.72,
                    "cartoon_2d_visible" to false,
                    "ai_avatar_visible" to false,
                    // The home's rows (see HomeViewModel), a plain home that needs no network.
                    HomeViewModel.KEY_ROWS to builder.context.resources.openRawResource(R.raw.home_rows).bufferedReader().use { it.readText() },
                    // The multi-person step's people for the route the home's multi tiles take (they name no path).
                    "faceSwapRoop" to """[{"people":["female","male"]}]"""
                )
                // The array is built each time this lambda runs, so the raw home_rows resource is
                // read in full into one String at that moment, and use closes the reader even if
                // reading throws. putAll overwrites any key already in the defaults map, and a key
                // listed twice in the array would keep its later value.
                builder.defaults.map.putAll(defaultValues)
                builder.errorCallback = object : ErrorCallback {
                    override fun onError(throwable: Throwable) {
                        // When no reporter is set, the error is only written to Logcat and then
                        // dropped. The safe call on the next line does nothing in that case.
                        if (ErrorReporter.listener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        ErrorReporter.listener?.onError(throwable)
                    }
                }
                builder
            },
            AdLibrary {
                // the incoming builder is replaced by a fresh one with ads switched off
                val adConfig = Ads.Builder(appContext as Application)
                adConfig.nativeMode = AdNativeMode.OFF
                adConfig.rewardedInterstitialMode = AdRewardedInterstitialMode.OFF
                adConfig
            },
            PayBoxLibrary { settings ->
                settings.environment = PayBoxEnvironment.PRODUCTION
                settings.isDebugLoggingEnabled = false
                // The product id strings are looked up through the paywall provider's application,
                // not through appContext.
                val context = subscriptionInfoListProvider.application
                // Nine subscription queries, each id read from a string resource named by a
                // SubscriptionIds constant; getString throws Resources.NotFoundException if one of
                // those resources is missing.
                settings.productQueries = listOf(
                    ProductQuery(
                        context.getString(SubscriptionIds.YEARLY_SUB),
                        ProductType.SUBS,
                    ),
                    ProductQuery(
                        context.getString(SubscriptionIds.WEEKLY_SUB),
                        ProductType.SUBS,
                    ),
                    ProductQuery(
                        context.getString(SubscriptionIds.WEEKLY_SUB_NOT_TRIAL),
                        ProductType.SUBS,
                    ),
                    ProductQuery(
                        context.getString(SubscriptionIds.WEEKLY_SUB_NOT_TRIAL_US_999),
                        ProductType.SUBS,
                    ),
                    ProductQuery(
                        context.getString(SubscriptionIds.WEEKLY_US_999),
                        ProductType.SUBS,
                    ),
                    ProductQuery(
                        context.getString(SubscriptionIds.WEEKLY_TEST_GOLD),
                        ProductType.SUBS,
                    ),
                    ProductQuery(
                        context.getString(SubscriptionIds.WEEKLY_TEST_GOLD_NOT_TRIAL),
                        ProductType.SUBS,
                    ),
                    ProductQuery(
                        context.getString(SubscriptionIds.WEEKLY_TEST_SILVER),
                        ProductType.SUBS,
                    ),
                    ProductQuery(
                        context.getString(SubscriptionIds.WEEKLY_TEST_SILVER_NOT_TRIAL),
                        ProductType.SUBS,
                    )
                )
                settings.subscriptionCallback = InitLibErrorHandler()
                settings.logger = InitLibSuccessHandler()
                settings
            },
            AcquisitionLibrary(appContext.getString(R.string.appsflyer_dev_key)),
            Web2AppLibrary(),
            CommonLibrary(),
            UtilityLibrary()
        )

        // Set before any library is initialized, so it is already in place while the loop runs;
        // each call to initialize replaces it with a new AppConfig.
        AppConfigProvider.appConfig = AppConfig()

        // create the lib initializer and initialize every library in dependency order
        val initializer = LibraryInitializer(application)
        val libraryList = libraryArray.toMutableList()
        libraryList.flatMap { it.debugInfo().asIterable() }.toSet().joinToString("\n")
        // Sorting does not check dependencies itself; the loop below enforces them by failing on
        // the first library whose needs are not yet met.
        val sortedLibraries = libraryList.sortedWith(LibraryComparator())
        // Dependencies are matched against each library's exact runtime class, so an instance of a
        // subclass would not count for a dependency on its parent class.
        val initializedClasses = LinkedHashSet<Class<*>>()
        for (library in sortedLibraries) {
            // every required library must already have been initialized
            val missingClasses = library.dependencies().filter { !initializedClasses.contains(it) }
            // For example, if a library sorted first listed CoreLibrary among its dependencies,
            // missingClasses would be [CoreLibrary] and the message would end "Some required
            // classes are missing : [CoreLibrary]."
            if (missingClasses.isNotEmpty()) {
                val simpleName = library.javaClass.simpleName
                throw IllegalStateException(
                    "Cannot initialize " + simpleName + ". Some required classes are missing : " +
                        missingClasses.map { it.simpleName } + "."
                )
            }
            // Each library gets the whole sorted list, including the libraries that have not been
            // initialized yet.
            library.bindLibraries(sortedLibraries)
            initializer.initialize(library)
            // A library is recorded only after initialize returns, so one that throws is never
            // counted and the exception leaves this method.
            initializedClasses.add(library.javaClass)
        }

        // The event box is started only after every library has been initialized, not right after
        // its own library.
        if (initializedClasses.contains(EventBoxLibrary::class.java)) {
            val eventBox = EventBoxHolder.eventBox
            if (eventBox != null) {
                eventBox.start()
            } else {
                // Reached when the event box library was initialized but the holder still has no
                // instance, so nothing is started.
                InitErrors.eventBoxNotInitialized()
            }
        }
    }

    companion object {
        // This follows the same rule as the remote config error callback: with no reporter set,
        // PayBox errors only reach Logcat.
        @JvmStatic
        fun reportError(error: Throwable) {
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.onError(error)
        }

        @JvmStatic
        fun logMessage(loggingMessage: LogMessage) {
            // A LogMessage with null text is dropped without being logged.
            val message = loggingMessage.message
            if (message != null) {
                try {
                    // Any Exception from getInstance or log is caught below, so this method never
                    // passes an Exception on to its caller.
                    FirebaseCrashlytics.getInstance().log(message)
                } catch (e: Exception) {
                    // logging to Crashlytics is best effort
                }
            }
        }
    }
}
