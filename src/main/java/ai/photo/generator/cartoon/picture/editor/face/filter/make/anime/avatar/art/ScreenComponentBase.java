package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.OnboardingFragmentInjector;
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.OnboardingStepInjector;
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashFragmentInjector;

import cosplay.ai.aiavatars.history.HistoryFragmentInjector;
import cosplay.ai.aiavatars.result.resultdetail.ResultDetailFragmentInjector;
import cosplay.ai.aiavatars.result.resultlist.ResultListFragmentInjector;
import cosplay.ai.aiavatars.steps.crop.CropFragmentInjector;
import cosplay.ai.aiavatars.steps.selectgender.SelectGenderFragmentInjector;
import cosplay.ai.aiavatars.steps.selectprop.SelectPropFragmentInjector;
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinFragmentInjector;
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleFragmentInjector;
import cosplay.ai.aiavatars.steps.steptwo.StepTwoFragmentInjector;
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoFragmentInjector;
import cosplay.ai.aiavatars.upload.UploadFragmentInjector;
import cosplay.ai.aiavatars.videoshare.VideoShareInjector;
import cosplay.ai.aieffects.edit.AiEffectEditFragmentInjector;
import cosplay.ai.aieffects.share.viewpager.AiEffectImageSaveFragmentInjector;
import cosplay.ai.core.webview.WebViewDialogInjector;
import cosplay.ai.core.webview.WebViewFragmentInjector;
import cosplay.ai.core.webview.WebViewScreenInjector;
import cosplay.ai.gallery.GalleryFragmentInjector;
import cosplay.ai.home.HomeFragmentInjector;
import cosplay.ai.home.HomePageInjector;
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentInjector;
import cosplay.ai.paywall.ui.paywallvariant.legacy.LegacyPaywallFragmentInjector;
import cosplay.ai.settings.ui.SettingsFragmentInjector;
import cosplay.ai.settings.ui.feedback.FeedbackFragmentInjector;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the fragment-scoped component, collecting the injectors of all screens.
 */
public abstract class ScreenComponentBase implements OnboardingFragmentInjector,
    OnboardingStepInjector, SplashFragmentInjector, HistoryFragmentInjector,
    ResultDetailFragmentInjector, ResultListFragmentInjector, CropFragmentInjector, SelectGenderFragmentInjector,
    SelectPropFragmentInjector, SelectSkinFragmentInjector, SelectStyleFragmentInjector, StepTwoFragmentInjector,
    WelcomeVideoFragmentInjector, UploadFragmentInjector, VideoShareInjector, AiEffectEditFragmentInjector,
    AiEffectImageSaveFragmentInjector, WebViewFragmentInjector, WebViewDialogInjector, WebViewScreenInjector,
    GalleryFragmentInjector, HomeFragmentInjector, HomePageInjector, PaywallManagerFragmentInjector,
    LegacyPaywallFragmentInjector, SettingsFragmentInjector, FeedbackFragmentInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.android.components.FragmentComponent,
    GeneratedComponent {

}
