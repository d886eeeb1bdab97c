package cosplay.ai.aiavatars.steps.selectprop

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lambda function used as a factory producer: takes the default factory of the view model
 * owner if it has one, otherwise the default factory of the fragment.
 */
class ViewModelFactoryProducer<VM : ViewModelStoreOwner?>(
    val fragment: Fragment,
    val ownerDelegate: Lazy<VM>
) :
    Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        }
            ?: fragment.defaultViewModelProviderFactory
    }
}
