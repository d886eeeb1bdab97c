/*
 * Error callback that accepts any Throwable and drops it without effect.
 */
package cosplay.ai.aieffects.share.viewpager

object DispatchErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // Errors are ignored
    }
}
