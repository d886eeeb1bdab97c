/*
 * Applies the transition selected in the transition list to every scene, then re-renders the
 * composer.
 */
package cosplay.ai.aieffects.share.viewpager

import cosplay.ai.videomaker.gles.transition.GlTransition

class TransitionEachAction(
    private val transitions: List<GlTransition>,
    private val fragment: VideoFragment
) : () -> Unit {
    override fun invoke() {
        invokeTransition()
    }
    fun invokeTransition() {
        // Throws IndexOutOfBoundsException if selectedIndex is negative or past the list's end.
        val transition = transitions[fragment.transitionAdapter.selectedIndex]
        with(fragment.composer) {
            scenes.forEach { it.transition = transition }
        }
        fragment.refreshComposer()
    }
}
