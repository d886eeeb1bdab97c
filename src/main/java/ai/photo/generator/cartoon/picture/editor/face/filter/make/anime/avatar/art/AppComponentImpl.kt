/*
 * Wires the app's object graph. Each Provider field pairs a binding type with an integer id, and
 * SwitchingProvider.get builds the object for that id. It pulls each dependency from the sibling
 * provider fields of the same component instead of constructing it. The network bindings form
 * chains: an API helper asks for its Retrofit service, which asks for a Retrofit built from the
 * shared OkHttpClient and a base URL that a JVM system property can override. injectApp fills five
 * App fields in a fixed order, and the two builder methods hand this component to the
 * AppComponentHolder or ServiceCImpl they create.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app.AppConfig
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app.InitLibInitializer
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.landing.callback.CustomActivityLifecycleCallbacks
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif.FirebaseUserIdInitializer
import appmodule.AppContextModule
import appprovider.AppContextProvider
import androidx.room.Room
import com.google.common.collect.ImmutableSet
import com.google.errorprone.annotations.CanIgnoreReturnValue
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelper
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiHelper
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswapresult.FaceSwapResultApiService
import cosplay.ai.core.connection.NetworkManager
import cosplay.ai.core.event.EventProvider
import cosplay.ai.core.event.SubscriptionEventUserProperties
import cosplay.ai.core.event.facebook.FacebookEventSender
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelper
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelperImpl
import cosplay.ai.core.notification.remote.FirebaseNotificationApiService
import cosplay.ai.settings.network.FeedbackApiHelper
import cosplay.ai.settings.network.FeedbackApiHelperImpl
import cosplay.ai.settings.network.FeedbackApiService
import dagger.internal.Preconditions
import dagger.internal.Provider
import notifications.NotificationHelper
import analytics.AnalyticsHelper
import app.assets.AssetReader
import app.result.ResultDao
import remoteconfig.RemoteConfigViewModel
import network.client.RetrofitFactory
import paywall.PaywallProductProvider
import region.UsRegionChecker
import retrofit2.Retrofit
import prefs.CoreSharedPref
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Takes the AppContextModule that supplies the application context to every branch that needs a
 * Context. Most branches read it through AppContextProvider.provideApplication; the database
 * branch reads its applicationContext directly.
 */
class AppComponentImpl(
    val appContextModule: AppContextModule,
) : SingletonComponentBase() {
    /**
     * Kotlin runs property initializers top to bottom, and each createProvider call below reads
     * this field. It must stay above all provider fields, or those providers would receive null.
     */
    val appComponentImpl: AppComponentImpl = this

    /**
     * Id 21 builds the Retrofit that branch 20 turns into FaceSwapResultApiService.
     */
    @JvmField
    val faceSwapResultRetrofitProvider:
            Provider<Retrofit> = CallbackAdapter.createProvider(appComponentImpl, 21)

    /**
     * Id 26 builds the Retrofit that branch 25 turns into FaceSwapApiService.
     */
    @JvmField
    val faceSwapRetrofitProvider:
            Provider<Retrofit> = CallbackAdapter.createProvider(appComponentImpl, 26)

    /**
     * Id 9 builds the Retrofit that branch 8 turns into FirebaseNotificationApiService.
     */
    @JvmField
    val notificationRetrofitProvider:
            Provider<Retrofit> = CallbackAdapter.createProvider(appComponentImpl, 9)

    /**
     * Id 18 builds the Retrofit that branch 17 turns into FeedbackApiService.
     */
    @JvmField
    val settingsRetrofitProvider:
            Provider<Retrofit> = CallbackAdapter.createProvider(appComponentImpl, 18)

    @JvmField
    val providesOkHttpClientProvider:
            Provider<OkHttpClient> = CallbackAdapter.createProvider(appComponentImpl, 10)


    /**
     * Id 2. CoreSharedPref is requested by branches 1, 4, 6, 9, 12, 21 and 26 and by injectApp, so
     * a change to its constructor affects all of them.
     */
    @JvmField
    val coreSharedPrefProvider:
            Provider<CoreSharedPref> = CallbackAdapter.createProvider(appComponentImpl, 2)

    /**
     * Id 5 is built with no arguments and is handed to App in injectApp.
     */
    @JvmField
    val subscriptionEventUserPropertiesProvider:
            Provider<SubscriptionEventUserProperties> = CallbackAdapter.createProvider(appComponentImpl, 5)

    /**
     * Id 3. The EventProvider feeds InitLibInitializer (branch 1) and AnalyticsHelper (branch 12).
     */
    @JvmField
    val providesEventProvider:
            Provider<EventProvider> = CallbackAdapter.createProvider(appComponentImpl, 3)


    /**
     * Id 6 needs CoreSharedPref and the notification API helper. Resolving it walks through ids 7,
     * 8, 9 and 10.
     */
    @JvmField
    val firebaseUserIdInitializerProvider:
            Provider<FirebaseUserIdInitializer> = CallbackAdapter.createProvider(appComponentImpl, 6)

    /**
     * Id 0 has no dependencies, and injectApp injects it first.
     */
    @JvmField
    val customActivityLifecycleCallbacksProvider:
            Provider<CustomActivityLifecycleCallbacks> = CallbackAdapter.createProvider(appComponentImpl, 0)

    /**
     * Branch 4 returns a PaywallProductProvider built from the application and CoreSharedPref.
     */
    @JvmField
    val subscriptionInfoListProvider:
            Provider<PaywallProductProvider> = CallbackAdapter.createProvider(appComponentImpl, 4)

    /**
     * Id 7 wraps the FirebaseNotificationApiService from id 8.
     */
    @JvmField
    val notificationApiHelperProvider:
            Provider<FirebaseNotificationApiHelper> = CallbackAdapter.createProvider(appComponentImpl, 7)
    @JvmField
    val notificationServiceProvider:
            Provider<FirebaseNotificationApiService> = CallbackAdapter.createProvider(appComponentImpl, 8)
    /**
     * Id 1 pulls ids 2, 3 and 4 and builds a UsRegionChecker inline; the checker has no provider
     * field of its own.
     */
    @JvmField
    val initLibInitializerProvider:
            Provider<InitLibInitializer> = CallbackAdapter.createProvider(appComponentImpl, 1)
    /**
     * Id 11 returns an AppConfig built with no arguments.
     */
    @JvmField
    val appHelperProvider:
            Provider<AppConfig> = CallbackAdapter.createProvider(appComponentImpl, 11)
    /**
     * Id 12 builds an AnalyticsHelper from the application, the EventProvider from id 3 and
     * CoreSharedPref.
     */
    @JvmField
    val analyticsHelperProvider:
            Provider<AnalyticsHelper> = CallbackAdapter.createProvider(appComponentImpl, 12)
    /**
     * Id 13 yields a RemoteConfigViewModel constructed with no arguments.
     */
    @JvmField
    val imageUtilsProvider:
            Provider<RemoteConfigViewModel> = CallbackAdapter.createProvider(appComponentImpl, 13)

    /**
     * Branch 14 supplies a CosplayResultRepositoryImpl over the database from id 15 as the
     * ResultDao.
     */
    @JvmField
    val repositoryProvider:
            Provider<ResultDao> = CallbackAdapter.createProvider(appComponentImpl, 14)

    /**
     * Id 15 opens the Room database that id 14 reads.
     */
    @JvmField
    val cosplayResultsDatabaseProvider:
            Provider<CosplayResultsDatabase> = CallbackAdapter.createProvider(appComponentImpl, 15)

    /**
     * Id 16 wraps the FeedbackApiService from id 17.
     */
    @JvmField
    val providesFeedbackApiHelperProvider:
            Provider<FeedbackApiHelper> = CallbackAdapter.createProvider(appComponentImpl, 16)
    @JvmField
    val feedbackApiServiceProvider:
            Provider<FeedbackApiService> = CallbackAdapter.createProvider(appComponentImpl, 17)


    /**
     * Id 19 wraps the FaceSwapResultApiService from id 20.
     */
    @JvmField
    val providesFaceSwapResultApiHelperProvider:
            Provider<FaceSwapResultApiHelper> = CallbackAdapter.createProvider(appComponentImpl, 19)
    @JvmField
    val faceSwapResultApiServiceProvider:
            Provider<FaceSwapResultApiService> = CallbackAdapter.createProvider(appComponentImpl, 20)


    /**
     * Id 22 builds a NetworkManager with no arguments.
     */
    @JvmField
    val networkManagerProvider:
            Provider<NetworkManager> = CallbackAdapter.createProvider(appComponentImpl, 22)


    /**
     * Id 23 builds a FacebookEventSender from the application context.
     */
    @JvmField
    val facebookEventHelperProvider:
            Provider<FacebookEventSender> = CallbackAdapter.createProvider(appComponentImpl, 23)
    /**
     * Id 24 wraps the FaceSwapApiService from id 25.
     */
    @JvmField
    val providesFaceSwapApiHelperProvider:
            Provider<FaceSwapApiHelper> = CallbackAdapter.createProvider(appComponentImpl, 24)
    @JvmField
    val faceSwapApiServiceProvider:
            Provider<FaceSwapApiService> = CallbackAdapter.createProvider(appComponentImpl, 25)
    /**
     * Id 27 builds an AssetReader from the application context.
     */
    @JvmField
    val dataSourceProvider:
            Provider<AssetReader> = CallbackAdapter.createProvider(appComponentImpl, 27)
    /**
     * Id 28 returns a NotificationHelper built from the application context.
     */
    @JvmField
    val remoteConfigProvider:
            Provider<NotificationHelper> = CallbackAdapter.createProvider(appComponentImpl, 28)




    /**
     * Returns an empty set, so this component contributes no Boolean value to it.
     */
    override fun getDisableFragmentGetContextFix(): ImmutableSet<Boolean> {
        return ImmutableSet.of<Boolean>()
    }

    /**
     * Creates a new AppComponentHolder on every call. It passes this component so the holder can
     * reach the provider fields above.
     */
    override fun retainedComponentBuilder(): AppComponentHolder {
        return AppComponentHolder(appComponentImpl)
    }

    /**
     * Creates a new ServiceCImpl on every call, passing this component for the same reason as
     * retainedComponentBuilder.
     */
    override fun serviceComponentBuilder(): ServiceCImpl {
        return ServiceCImpl(appComponentImpl)
    }

    // Builds the binding selected by the id given to createProvider.
    class SwitchingProvider<T1 : Any?>(
        val componentImpl: AppComponentImpl,
        val switchingId: Int,
    ) : Provider<T1> {
        /**
         * The as T1 casts are unchecked because T1 is erased. If a field's declared type and its
         * id's branch disagree, nothing fails here; the ClassCastException surfaces where the
         * caller uses the value.
         */
        override fun get(): T1 {
            // Ids run from 0 to 28 and must match the ids passed to createProvider above. Any
            // other id throws AssertionError, but only when get is called, not when the provider
            // is created.
            when (switchingId) {
                0 -> {
                    return CustomActivityLifecycleCallbacks() as T1
                }

                1 -> {
                    // The UsRegionChecker is created inside this branch, so each
                    // InitLibInitializer built here gets a new checker.
                    // coreSharedPrefProvider.get() is called twice: once for the checker and once
                    // for the initializer.
                    return InitLibInitializer(
                        appContext = AppContextProvider.provideApplication(componentImpl.appContextModule),
                        mixPanelCountryCheckCondition = UsRegionChecker(
                            coreSharedPref = componentImpl.coreSharedPrefProvider.get()
                        ),
                        eventProvider = componentImpl.providesEventProvider.get(),
                        subscriptionInfoListProvider = componentImpl.subscriptionInfoListProvider.get(),
                        coreSharedPref = componentImpl.coreSharedPrefProvider.get(),
                    ) as T1
                }

                2 -> {
                    return CoreSharedPref(
                        applicationContext = AppContextProvider.provideApplication(componentImpl.appContextModule)
                    ) as T1
                }

                3 -> {
                    return EventProvider(
                        application = AppContextProvider.provideApplication(componentImpl.appContextModule),
                    ) as T1
                }

                4 -> {
                    return PaywallProductProvider(
                        application = AppContextProvider.provideApplication(componentImpl.appContextModule),
                        coreSharedPref = componentImpl.coreSharedPrefProvider.get(),
                    ) as T1
                }

                5 -> {
                    return SubscriptionEventUserProperties() as T1
                }

                6 -> {
                    // Asking notificationApiHelperProvider for its value calls get on ids 7, 8, 9
                    // and 10 in turn. Building this initializer therefore also assembles the
                    // notification OkHttpClient and Retrofit.
                    return FirebaseUserIdInitializer(
                        application = AppContextProvider.provideApplication(componentImpl.appContextModule),
                        coreSharedPref = componentImpl.coreSharedPrefProvider.get(),
                        apiHelper = componentImpl.notificationApiHelperProvider.get()
                    ) as T1
                }

                7 -> {
                    return FirebaseNotificationApiHelperImpl(
                        apiService = componentImpl.notificationServiceProvider.get()
                    ) as T1
                }

                8 -> {
                    // Retrofit.create returns an implementation of the interface backed by the
                    // Retrofit from id 9. checkNotNullFromProvides throws a NullPointerException
                    // rather than letting this provider return null.
                    val firebaseNotificationApiService =
                        Preconditions.checkNotNullFromProvides(
                            componentImpl.notificationRetrofitProvider.get()
                                .create(FirebaseNotificationApiService::class.java)
                        )
                    return firebaseNotificationApiService as T1
                }

                9 -> {
                    val applicationContext =
                        AppContextProvider.provideApplication(componentImpl.appContextModule)
                    // If a JVM system property named notification.api.url is set, it replaces the
                    // built-in base URL; otherwise the default after ?: applies.
                    val retrofitUrl: String = System.getProperty("notification.api.url") ?: "https://events-api.studio.example"
                    val okHttpClient = componentImpl.providesOkHttpClientProvider.get()
                    val coreSharedPref = componentImpl.coreSharedPrefProvider.get()
                    // Passes applicationContext.applicationContext, as branches 21 and 26 do,
                    // whereas branch 18 passes the application itself. headerProviders is null, so
                    // no header providers are supplied.
                    return RetrofitFactory.createRetrofit(
                        context = applicationContext.applicationContext,
                        okHttpClient = okHttpClient,
                        rootUrl = retrofitUrl,
                        headerProviders = null
                    ) as T1
                }

                10 -> {
                    // Each phase has its own 30 s limit, while callTimeout caps the whole call at
                    // 45 s. Example: a 20 s connect followed by a response that trickles in over
                    // 28 s stays under both 30 s limits. The call still ends at the 45 s mark,
                    // since 20 + 28 = 48.
                    val okHttpClient = OkHttpClient.Builder()
                        .callTimeout(45, TimeUnit.SECONDS)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build()

                    // Every Retrofit branch (9, 18, 21 and 26) takes its client from
                    // providesOkHttpClientProvider, so these timeouts apply to all API calls built here.
                    return Preconditions.checkNotNullFromProvides(okHttpClient) as T1
                }

                11 -> {
                    return AppConfig(

                    ) as T1
                }

                12 -> {
                    return AnalyticsHelper(
                        context = AppContextProvider.provideApplication(componentImpl.appContextModule),
                        eventProvider = componentImpl.providesEventProvider.get(),
                        coreSharedPref = componentImpl.coreSharedPrefProvider.get(),
                    ) as T1
                }

                13 -> {
                    return RemoteConfigViewModel(
                    ) as T1
                }

                14 -> {
                    // The repository receives the database built by id 15 instead of opening one
                    // itself.
                    return CosplayResultRepositoryImpl(
                        componentImpl.cosplayResultsDatabaseProvider.get(),
                    ) as T1
                }

                // The database is built from appContextModule.applicationContext directly, not through
                // provideApplication. checkNotNullFromProvides throws if that context is null.
                15 -> {
                    val appContext =
                        Preconditions.checkNotNullFromProvides(componentImpl.appContextModule.applicationContext)
                    // The file name identifies the on-disk database, so renaming it leaves earlier
                    // results in the old file. fallbackToDestructiveMigration makes Room drop and
                    // recreate the tables when the schema version changes without a migration.
                    // That erases stored results instead of failing on open.
                    return Room.databaseBuilder(
                        appContext,
                        CosplayResultsDatabase::class.java,
                        "CosplayResultsAiAvatar.db"
                    )
                        .fallbackToDestructiveMigration()
                        .build() as T1
                }

                16 -> {
                    return FeedbackApiHelperImpl(
                        feedbackApiService = componentImpl.feedbackApiServiceProvider.get()
                    ) as T1
                }

                17 -> {
                    // Same pattern as branch 8, over the Retrofit from id 18. A null from create
                    // throws instead of being returned.
                    val feedbackApiService =
                        Preconditions.checkNotNullFromProvides(
                            componentImpl.settingsRetrofitProvider.get()
                                .create(FeedbackApiService::class.java)
                        )
                    return feedbackApiService as T1
                }

                18 -> {
                    val applicationContext =
                        AppContextProvider.provideApplication(componentImpl.appContextModule)
                    // The feedback.api.url system property, when set, overrides this branch's
                    // default base URL.
                    val retrofitUrl: String = System.getProperty("feedback.api.url") ?: "https://cartoon.studio.example/"
                    val okHttpClient = componentImpl.providesOkHttpClientProvider.get()
                    // Unlike branches 9, 21 and 26, this branch passes the application object
                    // itself as the context and does not request CoreSharedPref.
                    return RetrofitFactory.createRetrofit(
                        context = applicationContext,
                        okHttpClient = okHttpClient,
                        rootUrl = retrofitUrl,
                        headerProviders = null
                    ) as T1
                }

                19 -> {
                    return FaceSwapResultApiHelperImpl(
                        apiService = componentImpl.faceSwapResultApiServiceProvider.get()
                    ) as T1
                }

                20 -> {
                    // Same pattern as branch 8, over the Retrofit from id 21.
                    val faceSwapResultApiService =
                        Preconditions.checkNotNullFromProvides(
                            componentImpl.faceSwapResultRetrofitProvider.get()
                                .create(FaceSwapResultApiService::class.java)
                        )
                    return faceSwapResultApiService as T1
                }

                21 -> {
                    val applicationContext =
                        AppContextProvider.provideApplication(componentImpl.appContextModule)
                    // Reads the same platform.api.url property and default as branch 26, so the
                    // face-swap and face-swap-result Retrofits get the same base URL.
                    val retrofitUrl: String = System.getProperty("platform.api.url") ?: "https://platform-api.studio.example"
                    val okHttpClient = componentImpl.providesOkHttpClientProvider.get()
                    val coreSharedPref = componentImpl.coreSharedPrefProvider.get()
                    return RetrofitFactory.createRetrofit(
                        context = applicationContext.applicationContext,
                        okHttpClient = okHttpClient,
                        rootUrl = retrofitUrl,
                        headerProviders = null
                    ) as T1
                }

                22 -> {
                    return NetworkManager(
                    ) as T1
                }

                23 -> {
                    return FacebookEventSender(
                        context = AppContextProvider.provideApplication(componentImpl.appContextModule),
                    ) as T1
                }

                24 -> {
                    return FaceSwapApiHelperImpl(
                        apiServiceCollection = componentImpl.faceSwapApiServiceProvider.get()
                    ) as T1
                }

                25 -> {
                    // Same pattern as branch 8, over the Retrofit from id 26.
                    val faceSwapApiService =
                        Preconditions.checkNotNullFromProvides(
                            componentImpl.faceSwapRetrofitProvider.get()
                                .create(FaceSwapApiService::class.java)
                        )
                    return faceSwapApiService as T1
                }

                26 -> {
                    val applicationContext =
                        AppContextProvider.provideApplication(componentImpl.appContextModule)
                    // Matches branch 21 in URL, client and context. Only the service interface
                    // that branch 25 creates from this Retrofit differs.
                    val retrofitUrl: String = System.getProperty("platform.api.url") ?: "https://platform-api.studio.example"
                    val okHttpClient = componentImpl.providesOkHttpClientProvider.get()
                    val coreSharedPref = componentImpl.coreSharedPrefProvider.get()
                    return RetrofitFactory.createRetrofit(
                        context = applicationContext.applicationContext,
                        okHttpClient = okHttpClient,
                        rootUrl = retrofitUrl,
                        headerProviders = null
                    ) as T1
                }

                27 -> {
                    return AssetReader(
                        app = AppContextProvider.provideApplication(componentImpl.appContextModule),
                    ) as T1
                }

                28 -> {
                    return NotificationHelper(
                        application = AppContextProvider.provideApplication(componentImpl.appContextModule),
                    ) as T1
                }

                else -> throw AssertionError(switchingId)
            }
        }
    }

    /**
     * Delegates to injectApp2 and drops the instance it returns.
     */
    override fun injectApp(instance: App) {
        injectApp2(instance)
    }

    /**
     * Sets five App fields in a fixed order and returns the same instance. CanIgnoreReturnValue
     * lets callers such as injectApp discard that result without an Error Prone warning.
     */
    @CanIgnoreReturnValue
    private fun injectApp2(instance: App): App {
        // Injected first; its branch has no dependencies.
        App_MembersInjector.injectActivityLifecycleCallbacks(
            instance,
            customActivityLifecycleCallbacksProvider.get(),
        )

        // Resolving this runs branch 1, which requests CoreSharedPref, EventProvider and
        // PaywallProductProvider. That happens before the App's own CoreSharedPref field is set in
        // the fourth step.
        App_MembersInjector.injectInitLibInitializer(
            instance,
            initLibInitializerProvider.get(),
        )

        App_MembersInjector.injectSubscriptionEventUserProperties(
            instance,
            subscriptionEventUserPropertiesProvider.get(),
        )

        App_MembersInjector.injectCoreSharedPref(
            instance,
            coreSharedPrefProvider.get(),
        )

        // Injected last. Its get reaches the notification Retrofit chain, so OkHttpClient and
        // Retrofit setup happens during App injection.
        App_MembersInjector.injectFirebaseUserIdInitializer(
            instance,
            firebaseUserIdInitializerProvider.get(),
        )

        // Returns the same object that was passed in.
        return instance
    }
}
