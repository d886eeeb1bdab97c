package cosplay.ai.aiavatars.steps.selectprop

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Lambda function which is used as a delegate to read from CreationExtras if it is not null
// Otherwise, get it from ViewModelOwner with fallback to empty CreationExtras if needed.
class CreationExtrasOfOwner<VM : ViewModelStoreOwner?>(
    val extrasProducer: (Function0<CreationExtras?>)?,
    val ownerDelegate: Lazy<VM>
) :
    Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else CreationExtras.Empty
        }
    }
}
