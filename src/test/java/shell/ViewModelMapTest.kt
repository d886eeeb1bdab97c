/*
 * Builds the generated Hilt components by hand on top of App's singleton component. It takes the
 * view-model provider map from one and the key map from the activity component. Each of the 24
 * listed classes must be keyed true, and its provider must build an instance of that class, so a
 * wrong key or a swapped provider fails with the class name as the message. A last check requires
 * the shared preferences provider to hand out one object.
 */
package shell

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.ActivityCImpl
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.ActivityRetainedCImpl
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.AppComponentImpl
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.AppComponentImpl2
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.OnboardingViewModel2
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashActivityViewModel
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.SplashViewModel
import cosplay.ai.aiavatars.history.HistoryViewModel
import cosplay.ai.aiavatars.result.resultlist.ResultListViewModel
import cosplay.ai.aiavatars.steps.crop.StepCropViewModel
import cosplay.ai.aiavatars.steps.selectgender.SelectGenderViewModel
import cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonViewModel
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinViewModel
import cosplay.ai.aiavatars.steps.selectstyle.SelectStyleViewModel
import cosplay.ai.aiavatars.steps.steptwo.SelectEditViewModel
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoViewModel
import cosplay.ai.aiavatars.upload.UploadViewModel
import cosplay.ai.aiavatars.videoshare.VideoShareViewModel
import cosplay.ai.core.webview.WebViewViewModel
import cosplay.ai.facecrop.FaceCropViewModel
import cosplay.ai.gallery.GalleryViewModel
import cosplay.ai.home.HomeViewModel
import cosplay.ai.paywall.ui.PaywallConsumableViewModel
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerViewModel
import cosplay.ai.paywall.ui.paywallvariant.legacy.LegacyPaywallViewModel
import cosplay.ai.settings.ui.SettingsViewModel
import cosplay.ai.settings.ui.feedback.FeedbackViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import vh.EventViewModel

/** The Hilt view-model map is looked up by class name: every key must name the class its provider builds. */
@RunWith(AppHost::class)
@Config(application = App::class)
class ViewModelMapTest : AppServers() {

    @Test
    fun everyViewModelOfTheMapIsKeyedByItsOwnClassAndBuilt() {
        // App's own component, so these checks use the bindings the running app uses.
        val singleton = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponentImpl
        // Both the provider map and the key map are built from this same pair of components.
        val retained = ActivityRetainedCImpl(singleton)
        val providers = AppComponentImpl2(singleton, retained).hiltViewModelMap
        // A map from view-model class to Boolean; a missing class reads as null and fails the true
        // check.
        val keys = ActivityCImpl(singleton, retained).viewModelKeys
        val classes = listOf(
            FaceCropViewModel::class.java, FeedbackViewModel::class.java, GalleryViewModel::class.java,
            HistoryViewModel::class.java, HomeViewModel::class.java, EventViewModel::class.java,
            OnboardingViewModel2::class.java, PaywallConsumableViewModel::class.java, LegacyPaywallViewModel::class.java,
            PaywallManagerViewModel::class.java, ResultListViewModel::class.java, SelectEditPersonViewModel::class.java,
            SelectGenderViewModel::class.java, SelectSkinViewModel::class.java, SelectStyleViewModel::class.java,
            SettingsViewModel::class.java, SplashActivityViewModel::class.java, SplashViewModel::class.java,
            StepCropViewModel::class.java, SelectEditViewModel::class.java, UploadViewModel::class.java,
            VideoShareViewModel::class.java, WebViewViewModel::class.java, WelcomeVideoViewModel::class.java,
        )
        // Guards the list: adding or dropping a class without counting again fails here.
        assertEquals(24, classes.size)
        // The class name is each assertion's message. A key must equal true. getValue throws when
        // the map has no entry for the class. isInstance accepts what the provider gives for that
        // class or a subclass.
        classes.forEach { cls ->
            assertEquals(cls.name, true, keys[cls])
            assertTrue(cls.name, cls.isInstance(providers.getValue(cls).get()))
        }
        // The app-wide bindings are singletons.
        assertTrue(singleton.coreSharedPrefProvider.get() === singleton.coreSharedPrefProvider.get())
    }
}
