package cosplay.ai.aiavatars.steps.selectprop

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lambda function which is used as a delegate to get from ViewModelStoreOwner
 */
class ViewModelStoreOfOwner<VM : ViewModelStoreOwner?>(val ownerDelegate: Lazy<VM>) :
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return ownerDelegate.value!!.viewModelStore
    }
}
