/*
 * Cancels picture processing: drops the fragment's dialog reference, then clears the face analysis
 * disposables and resources.
 */
package cosplay.ai.aiavatars.steps.selectprop

class ProgressCancelledCallback(
    private val receiver: SelectEditPersonFragment
) : () -> Unit {
    override fun invoke() {
        receiver.dialog = null
        receiver.faceAnalysisViewModel.clearDisposable()
        receiver.faceAnalysisViewModel.clearResources()
    }
}
