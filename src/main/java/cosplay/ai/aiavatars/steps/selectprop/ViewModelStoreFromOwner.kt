package cosplay.ai.aiavatars.steps.selectprop

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Lambda function used as a delegate for getting from ViewModelStoreOwner
class ViewModelStoreFromOwner<VM : ViewModelStoreOwner?>(val ownerDelegate: Lazy<VM>) :
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return ownerDelegate.value!!.viewModelStore
    }
}
