/*
 * Syncs the fragment's quote state and transition list selection with the currently selected photo
 * page.
 */
package cosplay.ai.aieffects.share.viewpager

class PhotoPageAction(private val fragment: VideoFragment) : () -> Unit {
    override fun invoke() {
        invokePage()
    }
    fun invokePage() {
        val page = fragment.photoAdapter.selectedPosition
        // Runs before the negative-page check, so the quote lookup falls back to the existing
        // quoteState whenever it yields null.
        fragment.quoteState = fragment.quotes[page] ?: fragment.quoteState
        // A negative position means no page is selected, so the scene lookup below is skipped.
        if (page < 0) return
        // select the page scene's transition in the transition list
        val rawTransition = fragment.composer.scenes[page].transition

        // Matches by name rather than identity; if no transition shares the name, the current
        // selection is left unchanged.
        fragment.composer
            .transitions
            .firstOrNull { it.name == rawTransition.name }
            ?.also { glTransition ->
                val t = fragment.composer
                    .transitions.indexOf(glTransition)
                fragment.transitionAdapter.select(
                    t
                )
            }
    }
}
