/*
 * A dialog that injects its own dependencies. It acts as its own Hilt component manager and
 * injects coreSharedPrefProvider when attached. It also wraps its default view model factory so
 * that viewModel is built with its dependencies.
 */
package cosplay.ai.settings.ui.feedback

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import prefs.CoreSharedPref

/**
 * The feedback dialog that the settings list opens; the DI fills its preferences and builds its
 * [FeedbackViewModel].
 */
class FeedbackDialog : DialogFragment(), GeneratedComponentManager<Any> {

    @Inject
    lateinit var coreSharedPrefProvider: CoreSharedPref

    val viewModel: FeedbackViewModel by viewModels()

    private val componentManager = FragmentComponentManager(this)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Injection follows super.onAttach, so the field is set before onCreate runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (generatedComponent() as FeedbackFragmentInjector).injectFeedbackDialog(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    companion object {
        // The settings fragment shows the dialog under this tag in its child manager.
        const val TAG = "FeedbackDialog"
    }
}
