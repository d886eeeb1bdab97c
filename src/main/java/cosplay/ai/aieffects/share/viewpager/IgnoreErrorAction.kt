package cosplay.ai.aieffects.share.viewpager

// errors are deliberately ignored
object IgnoreErrorAction : (Throwable) -> Unit {
    /**
     * Any Throwable is swallowed, so failures produce no error output.
     */
    operator override fun invoke(it: Throwable) = Unit
}
