/*
 * Re-renders the fragment's composer through an untyped receiver.
 */
package cosplay.ai.aieffects.share.viewpager

class RefreshAction(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        invokeRefresh()
    }

    fun invokeRefresh() {
        // The cast throws ClassCastException if the receiver is not a VideoFragment.
        val fragment = receiver as VideoFragment
        fragment.refreshComposer()
    }
}
