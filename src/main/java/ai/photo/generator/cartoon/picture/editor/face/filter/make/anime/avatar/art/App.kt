/*
 * Sets up process-wide services at application start. Hilt injects the fields. onCreate then
 * silences the global Rx error handler, registers activity lifecycle tracking and initializes
 * Firebase. It next routes ErrorReporter reports to Crashlytics and starts the library initializer
 * and the two observers.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app.InitLibInitializer
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.landing.callback.CustomActivityLifecycleCallbacks
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif.FirebaseUserIdInitializer
import com.google.firebase.FirebaseApp
import cosplay.ai.core.event.SubscriptionEventUserProperties
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashRecorder
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import io.reactivex.plugins.RxJavaPlugins as RxErrorHandler
import logging.ErrorReporter
import prefs.CoreSharedPref

@HiltAndroidApp
class App : Hilt_App() {

    companion object {

        const val ZERO_VALUE = 0
    }

    @Inject
    lateinit var activityLifecycleCallback: CustomActivityLifecycleCallbacks

    @Inject
    lateinit var initLibInitializer: InitLibInitializer

    @Inject
    lateinit var subscriptionEventUserProperties: SubscriptionEventUserProperties

    @Inject
    lateinit var firebaseUserIdInitializer: FirebaseUserIdInitializer

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    override fun onCreate() {
        // Hilt performs field injection inside the generated base onCreate, so none of the
        // lateinit fields may be read before this call.
        super.onCreate()
        // Errors reaching the global handler are ignored
        RxErrorHandler.setErrorHandler {}
        registerActivityLifecycleCallbacks(activityLifecycleCallback)
        // Firebase is initialized before the reporter is installed, because AppErrorReporter uses
        // the Crashlytics instance, which needs a default Firebase app.
        FirebaseApp.initializeApp(this)
        ErrorReporter.listener = AppErrorReporter()
        initLibInitializer.initialize()
        subscriptionEventUserProperties.observeSubsEvents()
        firebaseUserIdInitializer.observeUserId()
    }

    class AppErrorReporter : logging.ErrorReporter {
        /**
         * Forwards each reported throwable to Crashlytics; an Exception thrown while recording is
         * swallowed so it does not propagate to the caller.
         */
        override fun report(throwable: Throwable) {
            try {
                throwable?.let {
                    CrashRecorder.getInstance().recordException(it)
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }
}
