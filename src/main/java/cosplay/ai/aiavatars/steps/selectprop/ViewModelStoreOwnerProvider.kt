/*
 * Turns an untyped producer into a ViewModelStoreOwner supplier. Each call casts the result and
 * throws if it is not an owner.
 */
package cosplay.ai.aiavatars.steps.selectprop

import androidx.lifecycle.ViewModelStoreOwner

/**
 * View model store owner provider
 */
class ViewModelStoreOwnerProvider(val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
