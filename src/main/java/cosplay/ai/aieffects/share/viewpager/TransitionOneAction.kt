/*
 * Applies the selected transition only to the scene of the selected photo page, then re-renders.
 */
package cosplay.ai.aieffects.share.viewpager

import cosplay.ai.videomaker.gles.transition.GlTransition

class TransitionOneAction(
    private val transitions: List<GlTransition>,
    private val fragment: VideoFragment
) : () -> Unit {
    override fun invoke() {
        invokeTransition()
    }
    fun invokeTransition() {
        val transition = transitions[fragment.transitionAdapter.selectedIndex]
        with(fragment.composer) {
            // getOrNull makes a negative or out-of-range page a no-op, yet the composer is still
            // refreshed below.
            scenes.getOrNull(fragment.photoAdapter.selectedPosition)?.transition = transition
        }
        fragment.refreshComposer()
    }
}
