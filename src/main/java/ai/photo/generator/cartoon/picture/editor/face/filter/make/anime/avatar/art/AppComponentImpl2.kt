/*
 * Supplies the app's view models through Dagger. Each provider field stores an integer id, and
 * SwitchingProvider.get maps that id to a newly built object whose dependencies come from the
 * AppComponentImpl singleton component's providers. getHiltViewModelMap files the view-model
 * providers under fully qualified class-name strings and wraps them in LazyClassKeyMap, so a
 * lookup by view model class reaches the matching provider, whose get then builds the instance.
 * Constructing a SwitchingProvider builds nothing; work happens only when get is called. Only the
 * super-res controller is cached, through DoubleCheck; use cases from createFaceSwapResultUseCase
 * and the companion helpers are new on every call.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashActivityViewModel
import appprovider.AppContextProvider
import com.elvalia.aifilterslib.operations.alchemyfilters.controller.AlchemyFiltersController
import cosplay.ai.aieffects.edit.feature.edit.AlchemyFiltersHolder
import com.google.common.collect.ImmutableMap
import cosplay.ai.aiavatars.common.usecase.CancelUseCase
import cosplay.ai.aiavatars.common.usecase.CheckResultUseCase
import cosplay.ai.aiavatars.common.usecase.FaceSwapResultUseCase
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.history.HistoryViewModel
import cosplay.ai.aiavatars.result.resultlist.ResultListViewModel
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleViewModel
import cosplay.ai.aiavatars.upload.UploadViewModel
import cosplay.ai.aiavatars.videoshare.VideoShareFileDownloader
import cosplay.ai.aiavatars.videoshare.VideoSharePlayerController
import cosplay.ai.facecrop.FaceCropViewModel
import cosplay.ai.home.HomeViewModel
import cosplay.ai.paywall.ui.PaywallConsumableViewModel
import cosplay.ai.settings.usecase.FeedbackUseCase
import cosplay.ai.superres.SuperResApi
import cosplay.ai.superres.SuperResController
import paywall.ApplicationHolder
import storage.SaveToExternalController

/**
 * Holds one provider per view model; ids 0 to 25 select the construction branch in
 * SwitchingProvider.get, so each field's id must match its branch there.
 */
class AppComponentImpl2(
    @JvmField val singletonImpl: AppComponentImpl,
    activityRetainedCImpl: ActivityRetainedCImpl,
) : ViewModelComponentBase() {
    /**
     * Nothing wraps this field, so each get builds a separate FaceCropViewModel over the
     * application context.
     */
    @JvmField
    var faceCropViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 0)

    @JvmField
    var feedbackViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 1)

    /**
     * Id 2 builds GalleryViewModel with no constructor arguments.
     */
    @JvmField
    var galleryProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 2)

    @JvmField
    var historyViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 3)

    @JvmField
    var homeViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 4)

    /**
     * Registered in the map under the key vh.EventViewModel; id 5 passes it the shared preferences
     * and the event provider.
     */
    @JvmField
    var eventViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 5)

    @JvmField
    var onboardingViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 6)

    /**
     * Ids 7 and 8 both build paywall view models from context, events, the Facebook event helper
     * and image utils. Id 7 adds an ApplicationHolder, and id 8 adds the subscription info list.
     */
    @JvmField
    var paywallConsumableViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 7)

    @JvmField
    var paywallVariantLegacyProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 8)

    /**
     * Id 9 builds PaywallManagerViewModel with no constructor arguments.
     */
    @JvmField
    var paywallManagerProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 9)

    /**
     * Index 11 is wrapped by DoubleCheck.provider, unlike the others, so every caller of this field goes through
     * that wrapper; ResultListViewModel (id 10) reads it through get().
     */
    @JvmField
    var superresControllerProvider: dagger.internal.Provider<SuperResController> =
        dagger.internal.DoubleCheck.provider(SwitchingProvider<SuperResController>(singletonImpl, this, 11))

    /**
     * Declared after superresControllerProvider though its id is lower. The branch depends only on
     * the id passed in, and nothing is built at declaration, so reordering these fields does not
     * change what get returns.
     */
    @JvmField
    var resultListViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 10)

    /**
     * Id 12 builds SelectEditPersonViewModel, the class name this field is registered under in
     * getHiltViewModelMap.
     */
    @JvmField
    var selectPropProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 12)

    @JvmField
    var selectGenderProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 13)

    @JvmField
    var selectSkinProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 14)

    @JvmField
    var selectStyleViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 15)

    @JvmField
    var settingsViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 16)

    /**
     * Ids 17 and 18 are two distinct splash view models: SplashActivityViewModel takes the
     * Facebook event helper, and SplashViewModel takes nothing.
     */
    @JvmField
    var splashActivityViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 17)

    @JvmField
    var splashViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 18)

    /**
     * Id 19 builds StepCropViewModel, which takes only the event provider.
     */
    @JvmField
    var cropProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 19)

    /**
     * Id 20 builds SelectEditViewModel, the key this field is stored under in the map.
     */
    @JvmField
    var stepTwoProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 20)

    @JvmField
    var uploadViewModelProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 21)

    /**
     * Id 22 builds the video-share view model from a player controller, a file downloader and a
     * save controller, each made from the application context.
     */
    @JvmField
    var videoShareProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 22)

    @JvmField
    var webViewProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 23)

    @JvmField
    var welcomeVideoProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 24)

    /**
     * A get on this provider also replaces the controller stored in AlchemyFiltersHolder, as a
     * side effect of id 25.
     */
    @JvmField
    var aiEffectsProvider: SwitchingProvider<Any> = SwitchingProvider(singletonImpl, this, 25)

    /**
     * Builds a new FaceSwapResultUseCase on every call around the face-swap-result API helper.
     * HistoryViewModel, UploadViewModel and createCheckResultUseCase each call it, so every caller
     * holds its own use case object.
     */
    fun createFaceSwapResultUseCase(): FaceSwapResultUseCase =
        FaceSwapResultUseCase(singletonImpl.providesFaceSwapResultApiHelperProvider.get())

    /**
     * Holds 25 entries, one for each id from 0 to 25 except 11, which is the super-res controller
     * and not a view model. A view model class missing here cannot be obtained from this component
     * even if its id branch exists.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<androidx.lifecycle.ViewModel>> {
        val builder = ImmutableMap.builderWithExpectedSize<String, Any>(24)
        val marker = KeyProvider.marker
        // Keys are class-name strings, not Class objects, so renaming or moving a view model class
        // requires updating its string here, or lookups will find no provider. buildOrThrow throws
        // IllegalArgumentException if the same key is put twice.
        val map =
            builder
                .put("cosplay.ai.facecrop.FaceCropViewModel", faceCropViewModelProvider)
                .put("cosplay.ai.settings.ui.feedback.FeedbackViewModel", feedbackViewModelProvider)
                .put("cosplay.ai.gallery.GalleryViewModel", galleryProvider)
                .put("cosplay.ai.aiavatars.history.HistoryViewModel", historyViewModelProvider)
                .put("cosplay.ai.home.HomeViewModel", homeViewModelProvider)
                .put("vh.EventViewModel", eventViewModelProvider)
                .put(
                    "ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.OnboardingViewModel2",
                    onboardingViewModelProvider,
                )
                .put("cosplay.ai.paywall.ui.PaywallConsumableViewModel", paywallConsumableViewModelProvider)
                .put("cosplay.ai.paywall.ui.paywallvariant.legacy.LegacyPaywallViewModel", paywallVariantLegacyProvider)
                .put("cosplay.ai.paywall.ui.paywallmanager.PaywallManagerViewModel", paywallManagerProvider)
                .put("cosplay.ai.aiavatars.result.resultlist.ResultListViewModel", resultListViewModelProvider)
                .put("cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonViewModel", selectPropProvider)
                .put("cosplay.ai.aiavatars.steps.selectgender.SelectGenderViewModel", selectGenderProvider)
                .put("cosplay.ai.aiavatars.steps.selectskin.SelectSkinViewModel", selectSkinProvider)
                .put("cosplay.ai.aiavatars.steps.selectstyle.SelectStyleViewModel", selectStyleViewModelProvider)
                .put("cosplay.ai.settings.ui.SettingsViewModel", settingsViewModelProvider)
                .put(
                    "ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashActivityViewModel",
                    splashActivityViewModelProvider,
                )
                .put(
                    "ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashViewModel",
                    splashViewModelProvider,
                )
                .put("cosplay.ai.aiavatars.steps.crop.StepCropViewModel", cropProvider)
                .put("cosplay.ai.aiavatars.steps.steptwo.SelectEditViewModel", stepTwoProvider)
                .put("cosplay.ai.aiavatars.upload.UploadViewModel", uploadViewModelProvider)
                .put("cosplay.ai.aiavatars.videoshare.VideoShareViewModel", videoShareProvider)
                .put("cosplay.ai.core.webview.WebViewViewModel", webViewProvider)
                .put("cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoViewModel", welcomeVideoProvider)
                .put("cosplay.ai.aieffects.edit.AiEffectsContainerViewModel", aiEffectsProvider)
                .buildOrThrow()
        // The map is returned wrapped in LazyClassKeyMap, which looks the keys up by class name.
        @Suppress("UNCHECKED_CAST")
        return dagger.internal.LazyClassKeyMap.of(map) as Map<Class<*>, javax.inject.Provider<androidx.lifecycle.ViewModel>>
    }

    /**
     * Returns an empty immutable map, so no view model is resolved through the assisted path of
     * this component.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

    // Creates the dependency that belongs to the given id.
    class SwitchingProvider<T>(
        @JvmField val singletonImpl: AppComponentImpl,
        @JvmField val viewModelCImpl: AppComponentImpl2,
        @JvmField val id: Int,
    ) : dagger.internal.Provider<T> {
        // Each call runs the branch for id and builds a new object. An id outside 0 to 25 throws
        // AssertionError carrying the id. Because T is erased, the final cast is unchecked, and a
        // provider declared with the wrong T fails only where its result is used.
        override fun get(): T {
            return when (id) {
                0 -> {
                    val context = singletonImpl.appContextModule.applicationContext
                    // The application context goes through checkNotNullFromProvides before use; the same call is
                    // repeated in every branch that passes a context on.
                    dagger.internal.Preconditions.checkNotNullFromProvides(context)
                    FaceCropViewModel(context)
                }
                // viewModelCImpl.singletonImpl is the same object as singletonImpl for every
                // provider created by this class, because the fields pass their own singletonImpl
                // and this. Reading a provider through either path therefore reaches the same
                // provider.
                1 -> {
                    cosplay.ai.settings.ui.feedback.FeedbackViewModel(
                        FeedbackUseCase(viewModelCImpl.singletonImpl.providesFeedbackApiHelperProvider.get()),
                        singletonImpl.repositoryProvider.get(),
                    )
                }
                2 -> {
                    cosplay.ai.gallery.GalleryViewModel()
                }
                // HistoryViewModel ends up with two distinct FaceSwapResultUseCase objects: one
                // passed directly and one inside the CheckResultUseCase. It also gets a
                // CancelUseCase over the same face-swap-result API helper provider.
                3 -> {
                    HistoryViewModel(
                        viewModelCImpl.createFaceSwapResultUseCase(),
                        singletonImpl.repositoryProvider.get(),
                        createCheckResultUseCase(viewModelCImpl),
                        CancelUseCase(viewModelCImpl.singletonImpl.providesFaceSwapResultApiHelperProvider.get()),
                        singletonImpl.providesEventProvider.get(),
                    )
                }
                // A new CheckResultUseCase, and with it a new FaceSwapResultUseCase, is built for
                // every HomeViewModel.
                4 -> {
                    HomeViewModel(
                        singletonImpl.repositoryProvider.get(),
                        createCheckResultUseCase(viewModelCImpl),
                        singletonImpl.providesEventProvider.get(),
                        singletonImpl.imageUtilsProvider.get(),
                        singletonImpl.coreSharedPrefProvider.get(),
                    )
                }
                5 -> {
                    vh.EventViewModel(singletonImpl.coreSharedPrefProvider.get(), singletonImpl.providesEventProvider.get())
                }
                6 -> {
                    ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.OnboardingViewModel2(
                        singletonImpl.providesEventProvider.get(),
                    )
                }
                // The application reaches this view model in two forms: the Context from
                // applicationContext, and an ApplicationHolder wrapping
                // AppContextProvider.provideApplication on the same appContextModule.
                7 -> {
                    val context = singletonImpl.appContextModule.applicationContext
                    dagger.internal.Preconditions.checkNotNullFromProvides(context)
                    PaywallConsumableViewModel(
                        context,
                        singletonImpl.providesEventProvider.get(),
                        ApplicationHolder(
                            AppContextProvider.provideApplication(viewModelCImpl.singletonImpl.appContextModule),
                        ),
                        singletonImpl.facebookEventHelperProvider.get(),
                        singletonImpl.imageUtilsProvider.get(),
                    )
                }
                8 -> {
                    val context = singletonImpl.appContextModule.applicationContext
                    dagger.internal.Preconditions.checkNotNullFromProvides(context)
                    cosplay.ai.paywall.ui.paywallvariant.legacy.LegacyPaywallViewModel(
                        context,
                        singletonImpl.providesEventProvider.get(),
                        singletonImpl.subscriptionInfoListProvider.get(),
                        singletonImpl.facebookEventHelperProvider.get(),
                        singletonImpl.imageUtilsProvider.get(),
                    )
                }
                9 -> {
                    cosplay.ai.paywall.ui.paywallmanager.PaywallManagerViewModel()
                }
                10 -> {
                    // The super-res controller comes through the field wrapped by DoubleCheck.provider, not from
                    // a new id 11 branch.
                    val context = singletonImpl.appContextModule.applicationContext
                    dagger.internal.Preconditions.checkNotNullFromProvides(context)
                    // DoubleCheck keeps the first controller that id 11 produced, so every
                    // ResultListViewModel from this component shares one SuperResController. Its
                    // FaceSwapUseCase is still new each time.
                    ResultListViewModel(
                        context,
                        viewModelCImpl.superresControllerProvider.get(),
                        singletonImpl.networkManagerProvider.get(),
                        singletonImpl.repositoryProvider.get(),
                        singletonImpl.imageUtilsProvider.get(),
                        createFaceSwapUseCase(viewModelCImpl),
                        singletonImpl.coreSharedPrefProvider.get(),
                        singletonImpl.providesEventProvider.get(),
                    )
                }
                11 -> {
                    // The shared preferences are resolved here but not passed to the controller.
                    singletonImpl.coreSharedPrefProvider.get()
                    // Each ServerConfig argument reads its system property, superres.apply.url or
                    // superres.platform.url, and falls back to a built-in host when the property
                    // is unset. Because DoubleCheck keeps the first controller, a property set
                    // after the first get is not seen by this component.
                    SuperResController(
                        SuperResApi(
                            SuperResApi.ApplyApi(
                                SuperResApi.ServerConfig(
                                    System.getProperty("superres.apply.url") ?: "https://apply-super-res.example",
                                    System.getProperty("superres.apply.url") ?: "https://apply-super-res.example",
                                ),
                            ),
                            SuperResApi.PlatformApi(
                                SuperResApi.ServerConfig(
                                    System.getProperty("superres.platform.url") ?: "https://platform-api.example",
                                    System.getProperty("superres.platform.url") ?: "https://platform-api.example",
                                ),
                            ),
                        ),
                    )
                }
                12 -> {
                    cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonViewModel(
                        singletonImpl.providesEventProvider.get(),
                        singletonImpl.coreSharedPrefProvider.get(),
                        singletonImpl.imageUtilsProvider.get(),
                    )
                }
                13 -> {
                    cosplay.ai.aiavatars.steps.selectgender.SelectGenderViewModel(singletonImpl.providesEventProvider.get())
                }
                14 -> {
                    cosplay.ai.aiavatars.steps.selectskin.SelectSkinViewModel(singletonImpl.providesEventProvider.get())
                }
                15 -> {
                    val context = singletonImpl.appContextModule.applicationContext
                    dagger.internal.Preconditions.checkNotNullFromProvides(context)
                    SelectStyleViewModel(
                        context,
                        singletonImpl.providesEventProvider.get(),
                    )
                }
                16 -> {
                    cosplay.ai.settings.ui.SettingsViewModel(
                        singletonImpl.providesEventProvider.get(),
                        singletonImpl.repositoryProvider.get(),
                    )
                }
                17 -> {
                    SplashActivityViewModel(singletonImpl.facebookEventHelperProvider.get())
                }
                18 -> {
                    ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashViewModel()
                }
                19 -> {
                    cosplay.ai.aiavatars.steps.crop.StepCropViewModel(singletonImpl.providesEventProvider.get())
                }
                // Takes the same five dependencies, in the same order, as WelcomeVideoViewModel at
                // id 24. A change to one constructor's parameters usually has to be mirrored in
                // the other branch.
                20 -> {
                    cosplay.ai.aiavatars.steps.steptwo.SelectEditViewModel(
                        singletonImpl.providesEventProvider.get(),
                        createFaceSwapUseCase(viewModelCImpl),
                        singletonImpl.coreSharedPrefProvider.get(),
                        singletonImpl.imageUtilsProvider.get(),
                        singletonImpl.repositoryProvider.get(),
                    )
                }
                // Receives the Application from AppContextProvider.provideApplication, as id 7
                // does for its ApplicationHolder, rather than the applicationContext field used by
                // the other branches. It is the only branch that also takes the OkHttp client and
                // the data source.
                21 -> {
                    UploadViewModel(
                        AppContextProvider.provideApplication(singletonImpl.appContextModule),
                        createFaceSwapUseCase(viewModelCImpl),
                        viewModelCImpl.createFaceSwapResultUseCase(),
                        singletonImpl.repositoryProvider.get(),
                        singletonImpl.providesOkHttpClientProvider.get(),
                        singletonImpl.dataSourceProvider.get(),
                        singletonImpl.coreSharedPrefProvider.get(),
                        singletonImpl.providesEventProvider.get(),
                    )
                }
                22 -> {
                    // Reads the application context three times, once for each collaborator, and
                    // runs each through checkNotNullFromProvides before it is used.
                    val playerContext = viewModelCImpl.singletonImpl.appContextModule.applicationContext
                    dagger.internal.Preconditions.checkNotNullFromProvides(playerContext)
                    val playerController = VideoSharePlayerController(playerContext)
                    // component is the same object as singletonImpl, so the player, downloader and
                    // save controller all read one appContextModule.
                    val component = viewModelCImpl.singletonImpl
                    val downloaderContext = component.appContextModule.applicationContext
                    dagger.internal.Preconditions.checkNotNullFromProvides(downloaderContext)
                    val downloader = VideoShareFileDownloader(downloaderContext)
                    val saveContext = component.appContextModule.applicationContext
                    dagger.internal.Preconditions.checkNotNullFromProvides(saveContext)
                    cosplay.ai.aiavatars.videoshare.VideoShareViewModel(
                        playerController,
                        downloader,
                        SaveToExternalController(saveContext),
                        singletonImpl.providesEventProvider.get(),
                    )
                }
                23 -> {
                    cosplay.ai.core.webview.WebViewViewModel()
                }
                24 -> {
                    cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoViewModel(
                        singletonImpl.providesEventProvider.get(),
                        createFaceSwapUseCase(viewModelCImpl),
                        singletonImpl.coreSharedPrefProvider.get(),
                        singletonImpl.imageUtilsProvider.get(),
                        singletonImpl.repositoryProvider.get(),
                    )
                }
                // The AI-effects edit screen's run, against the platform host (setting
                // "platform.api.url"); the edit screen holds it in AlchemyFiltersHolder.
                25 -> {
                    val context = singletonImpl.appContextModule.applicationContext
                    dagger.internal.Preconditions.checkNotNullFromProvides(context)
                    val filters = AlchemyFiltersController(context, System.getProperty("platform.api.url") ?: "https://platform-api.studio.example")
                    // Assigning the holder is a side effect of get. Each request for this view
                    // model replaces AlchemyFiltersHolder.alchemyFilters with the newly built
                    // controller, so code reading the holder sees the controller of the most
                    // recently created AiEffectsContainerViewModel, not necessarily the one held
                    // by an older screen.
                    AlchemyFiltersHolder.alchemyFilters = filters
                    cosplay.ai.aieffects.edit.AiEffectsContainerViewModel(context, filters, singletonImpl.coreSharedPrefProvider.get())
                }
                else -> throw AssertionError(id)
            } as
                T
        }
    }

    // Holder class that is loaded before the view model keys are built.
    class KeyProvider {
        companion object {
            @JvmField
            val marker: Int = 0
        }
    }

    /**
     * Both helpers take the component as a parameter and build a new use case on each call;
     * SwitchingProvider passes its viewModelCImpl.
     */
    companion object {
        /**
         * Combines the event provider, a fresh FaceSwapResultUseCase, the repository and the
         * network manager. Ids 3 and 4 call it, so each of those view models gets its own
         * CheckResultUseCase.
         */
        @JvmStatic
        fun createCheckResultUseCase(
            viewModelCImpl: AppComponentImpl2,
        ): CheckResultUseCase =
            CheckResultUseCase(
                viewModelCImpl.singletonImpl.providesEventProvider.get(),
                viewModelCImpl.createFaceSwapResultUseCase(),
                viewModelCImpl.singletonImpl.repositoryProvider.get(),
                viewModelCImpl.singletonImpl.networkManagerProvider.get(),
            )

        /**
         * Used by ids 10, 20, 21 and 24. Each call wraps the face-swap API helper from the
         * singleton provider in a new FaceSwapUseCase, so no two view models share one.
         */
        @JvmStatic
        fun createFaceSwapUseCase(
            viewModelCImpl: AppComponentImpl2,
        ): FaceSwapUseCase =
            FaceSwapUseCase(viewModelCImpl.singletonImpl.providesFaceSwapApiHelperProvider.get())
    }
}
