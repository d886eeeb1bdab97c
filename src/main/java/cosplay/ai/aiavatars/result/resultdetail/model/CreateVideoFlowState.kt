/*
 * Models the create-video flow as three states the detail screen can switch between.
 */
package cosplay.ai.aiavatars.result.resultdetail.model

/** Making a video from a result: nothing yet, the picked face's file waiting for the paywall, or failed. */
sealed class CreateVideoFlowState {
    data object Initial : CreateVideoFlowState()

    data class ShowPaywall(val file: String) : CreateVideoFlowState()

    data object Failed : CreateVideoFlowState()
}
