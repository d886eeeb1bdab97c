/*
 * Shared callback for an optional Int that ignores every value.
 */
package cosplay.ai.aiavatars.steps.selectprop

object NoOpIntCallback : (Int?) -> Unit {
    override fun invoke(p1: Int?) {}
}
