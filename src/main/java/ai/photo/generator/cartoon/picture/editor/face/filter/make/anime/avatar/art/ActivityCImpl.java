/*
 * Activity-level injection component that fills the injected fields of MainActivity, SplashAc and
 * LandingAc from providers held by the singleton component. It also hands out view-model and
 * fragment component builders that carry the same singleton and activity-retained components down
 * the hierarchy. getHiltInternalFactoryFactory pairs the keys from getViewModelKeys with a fresh
 * ScopedComponentImpl, so each call builds a new view-model component. The component holds no
 * state beyond references to its parent components.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main.MainActivity;

import com.google.common.collect.ImmutableMap;

import cosplay.ai.facecrop.FaceCropViewModel_HiltModules;

public final class ActivityCImpl extends MainComponentBase {
  /**
   * Application-wide component; every field filled below is read from one of its providers.
   */
  public final AppComponentImpl singletonCImpl;

  /**
   * Parent activity-retained component, passed on to every view-model and fragment component this
   * one creates.
   */
  public final ActivityRetainedCImpl activityRetainedCImpl;

  /**
   * Reference to this component, handed to ViewCImpl so fragment components can reach their owning
   * activity component.
   */
  public final ActivityCImpl self = this;

  public ActivityCImpl(AppComponentImpl singletonCImpl,
      ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The key map is rebuilt on each call, not cached.
    java.util.Map<Class<?>, Boolean> viewModelKeys = getViewModelKeys();
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, new ScopedComponentImpl(singletonCImpl, activityRetainedCImpl));
  }

  @Override
  public final void inject(MainActivity activity) {
    // Each get() goes through the singleton's provider, so whether the same instance comes back
    // depends on how that provider is scoped.
    activity.eventProvider = singletonCImpl.providesEventProvider.get();
    activity.coreSharedPref = singletonCImpl.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectSplashAc(SplashAc splashAc) {
    splashAc.eventProvider = singletonCImpl.providesEventProvider.get();
    splashAc.coreSharedPref = singletonCImpl.coreSharedPrefProvider.get();
    // SplashAc needs two more fields than MainActivity: the lifecycle callbacks and the app
    // config.
    splashAc.customActivityLifecycleCallbacks = singletonCImpl.customActivityLifecycleCallbacksProvider.get();
    splashAc.appConfig = singletonCImpl.appHelperProvider.get();
  }

  @Override
  public final void inject(LandingAc landingAc) {
    // LandingAc receives only the lifecycle callbacks.
    landingAc.customActivityLifecycleCallbacks = singletonCImpl.customActivityLifecycleCallbacksProvider.get();
  }

  @Override
  public final ScopedComponentImpl getViewModelComponentBuilder() {
    // A new builder is made on every call; nothing is kept here.
    return new ScopedComponentImpl(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public final ViewCImpl fragmentComponentBuilder() {
    // Passes this component so the fragment component can reach the activity-level bindings.
    return new ViewCImpl(singletonCImpl, activityRetainedCImpl, self);
  }

  // Keys of the view models available to this activity, looked up by class name.
  @Override
  public final java.util.Map<Class<?>, Boolean> getViewModelKeys() {
    int switchIndex = SwitchIndex.index;
    // The builder is sized for 24 entries, which is the number put. buildOrThrow throws
    // IllegalArgumentException if a class name is added twice. Only the face-crop entry takes its
    // value from its key module; every other entry is true.
    ImmutableMap<String, Boolean> map = ImmutableMap.<String, Boolean>builderWithExpectedSize(24).put("cosplay.ai.facecrop.FaceCropViewModel", FaceCropViewModel_HiltModules.KeyModule.provide()).put("cosplay.ai.settings.ui.feedback.FeedbackViewModel", true).put("cosplay.ai.gallery.GalleryViewModel", true).put("cosplay.ai.aiavatars.history.HistoryViewModel", true).put("cosplay.ai.home.HomeViewModel", true).put("vh.EventViewModel", true).put("ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.OnboardingViewModel2", true).put("cosplay.ai.paywall.ui.PaywallConsumableViewModel", true).put("cosplay.ai.paywall.ui.paywallvariant.legacy.LegacyPaywallViewModel", true).put("cosplay.ai.paywall.ui.paywallmanager.PaywallManagerViewModel", true).put("cosplay.ai.aiavatars.result.resultlist.ResultListViewModel", true).put("cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonViewModel", true).put("cosplay.ai.aiavatars.steps.selectgender.SelectGenderViewModel", true).put("cosplay.ai.aiavatars.steps.selectskin.SelectSkinViewModel", true).put("cosplay.ai.aiavatars.steps.selectstyle.SelectStyleViewModel", true).put("cosplay.ai.settings.ui.SettingsViewModel", true).put("ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashActivityViewModel", true).put("ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashViewModel", true).put("cosplay.ai.aiavatars.steps.crop.StepCropViewModel", true).put("cosplay.ai.aiavatars.steps.steptwo.SelectEditViewModel", true).put("cosplay.ai.aiavatars.upload.UploadViewModel", true).put("cosplay.ai.aiavatars.videoshare.VideoShareViewModel", true).put("cosplay.ai.core.webview.WebViewViewModel", true).put("cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoViewModel", true).put("cosplay.ai.aieffects.edit.AiEffectsContainerViewModel", true).buildOrThrow();
    // The keys stay as class-name strings, but the wrapper lets callers look entries up by Class.
    return dagger.internal.LazyClassKeyMap.of(map);
  }

  public static final class SwitchIndex {
    public static final int index = 0;
  }
}
