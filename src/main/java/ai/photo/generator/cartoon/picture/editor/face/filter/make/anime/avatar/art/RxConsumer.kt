/*
 * Adapts a Kotlin function to an RxJava Consumer so it can be subscribed directly. Each emitted
 * item either goes straight to the handler or is passed to FaceCropViewModel.invokeCallback,
 * depending on kind.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art

import cosplay.ai.facecrop.FaceCropViewModel
import io.reactivex.functions.Consumer

class RxConsumer(val handler: (Any?) -> Unit,
                 val kind: Int) : Consumer<Any> {
    override fun accept(o: Any) {
        // A kind of 0 or 1 calls the handler directly; any other value delegates.
        when (kind) {
            ONE -> {
                handler(o)
            }

            ZERO_VALUE -> {
                handler(o)
            }

            else -> FaceCropViewModel.invokeCallback(handler, o)

        }
    }

    companion object {
        private const val ZERO_VALUE = 0
        private const val ONE = 1
    }
}
