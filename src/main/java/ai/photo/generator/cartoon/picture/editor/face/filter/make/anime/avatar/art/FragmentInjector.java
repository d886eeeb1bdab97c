/*
 * Acts as the per-screen injector: the host calls the inject method that matches a screen, and
 * that method assigns the screen's fields from providers on the app component. Each inject call
 * runs get on those providers again, so a screen that is recreated and injected again receives
 * values from the same providers. Methods with empty bodies set nothing for their entry point. The
 * activity component is never asked for field values, only for the view model factory factory.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.OnboardingFragment;
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashFragment;

import cosplay.ai.aiavatars.history.HistoryFragment;
import cosplay.ai.aiavatars.result.resultdetail.ResultDetailFragmentAll;
import cosplay.ai.aiavatars.result.resultlist.ResultListFragment;
import cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonFragment;
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleFragment;
import cosplay.ai.aiavatars.steps.steptwo.StepTwoFragment;
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoFragment;
import cosplay.ai.aiavatars.upload.UploadFragment;
import cosplay.ai.aieffects.edit.AiEffectsContainerFragment;
import cosplay.ai.aieffects.share.viewpager.AiEffectImageSaveFragment;
import cosplay.ai.home.FeatureDetailFragment;
import cosplay.ai.home.HomeFragment;
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment;
import cosplay.ai.settings.ui.SettingsFragment;
import cosplay.ai.settings.ui.feedback.FeedbackDialog;

/**
 * Fills the injected fields of each screen from the app-wide providers; the activity component is
 * kept only for the view model factory lookup.
 */
public final class FragmentInjector extends ScreenComponentBase {
  public final AppComponentImpl appComponent;

  public final ActivityCImpl activityComponent;

  public FragmentInjector(AppComponentImpl appComentImpl, ActivityCImpl activityCImpl) {
    this.appComponent = appComentImpl;
    this.activityComponent = activityCImpl;
  }

  /**
   * Empty body: no fields are set for this entry point.
   */
  @Override
  public final void inject() {
  }

  @Override
  public final void injectPaywallManagerFragment(PaywallManagerFragment arg0) {
    // The paywall screen receives only the shared preferences helper.
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates to the activity component instead of building a factory here, so view models for
    // these screens are created the same way as the host activity's.
    return activityComponent.getHiltInternalFactoryFactory();
  }

  /**
   * Empty body: no fields are set for this entry point.
   */
  @Override
  public final void injectVideoShareFragment() {
  }

  @Override
  public final void noOp3() {
  }

  @Override
  public final void injectSettingsFragment(SettingsFragment arg0) {
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectOnboardingFragment(OnboardingFragment arg0) {
    // The field names end in Provider, but each field receives the value returned by get(), not
    // the provider itself.
    arg0.coreSharedPrefProvider = appComponent.coreSharedPrefProvider.get();
    arg0.analyticsHelper = appComponent.analyticsHelperProvider.get();
    arg0.subsInfoListProvider = appComponent.subscriptionInfoListProvider.get();
  }

  @Override
  public final void injectHomeFragment(HomeFragment arg0) {
    // The home screen needs both the preferences helper and the subscription info list.
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
    arg0.subscriptionInfoList = appComponent.subscriptionInfoListProvider.get();
  }

  @Override
  public final void injectFeatureDetailFragment(FeatureDetailFragment arg0) {
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void noOp4() {
  }

  @Override
  public final void injectFeedbackDialog(FeedbackDialog arg0) {
    // The event provider is requested but not stored on the dialog
    appComponent.providesEventProvider.get();
    arg0.coreSharedPrefProvider = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectHistoryFragment(HistoryFragment arg0) {
    // The value is requested but not stored on the fragment
    appComponent.imageUtilsProvider.get();
  }

  @Override
  public final void injectAiEffectsContainerFragment(AiEffectsContainerFragment arg0) {
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectWelcomeVideoFragment(WelcomeVideoFragment arg0) {
    // Like the onboarding screen, the field named subsInfoListProvider receives the provided
    // value, not a provider.
    arg0.subsInfoListProvider = appComponent.subscriptionInfoListProvider.get();
  }

  /**
   * The numbered noOp overrides below all have empty bodies and set nothing.
   */
  @Override
  public final void noOp5() {
  }

  @Override
  public final void noOp6() {
  }

  @Override
  public final void noOp7() {
  }

  @Override
  public final void noOp8() {
  }

  @Override
  public final void noOp9() {
  }

  @Override
  public final void noOp10() {
  }

  @Override
  public final void injectSelectStyleFragment(SelectStyleFragment arg0) {
    // remoteConfig receives the value from imageUtilsProvider, so that field's type must match
    // what the provider returns.
    arg0.remoteConfig = appComponent.imageUtilsProvider.get();
    arg0.repository = appComponent.repositoryProvider.get();
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectUploadFragment(UploadFragment arg0) {
    // The value is requested but not stored on the fragment
    appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectAiEffectImageSaveFragment(AiEffectImageSaveFragment arg0) {
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectResultListFragment(ResultListFragment arg0) {
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectSplashFragment(SplashFragment arg0) {
    // Both splash fields are set, and the subscription field, although named subsInfoListProvider,
    // takes the value from get().
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
    arg0.subsInfoListProvider = appComponent.subscriptionInfoListProvider.get();
  }

  @Override
  public final void injectStepTwoFragment(StepTwoFragment arg0) {
    // The step-two screen gets the same two values as the result detail screen.
    arg0.subscriptionInfoList = appComponent.subscriptionInfoListProvider.get();
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectSelectEditPersonFragment(SelectEditPersonFragment arg0) {
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }

  @Override
  public final void injectResultDetailFragmentAll(ResultDetailFragmentAll arg0) {
    // Assignment order has no effect here because the two fields are independent.
    arg0.subscriptionInfoList = appComponent.subscriptionInfoListProvider.get();
    arg0.coreSharedPref = appComponent.coreSharedPrefProvider.get();
  }
}
