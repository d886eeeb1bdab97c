/*
 * Each status is an Exception, so one value can be emitted as a report or thrown, and a when over
 * the sealed class must cover the three kinds.
 */
package effectstatus

/**
 * Progress and error reports of a running AI operation, sent to a status flow or a logger; a step
 * that fails may also throw one.
 */
sealed class ApplyEffectStatus(message: String?) : Exception(message) {
    data class ProgressStatus(override val message: String) : ApplyEffectStatus(message)

    data class MessageStatus(override val message: String) : ApplyEffectStatus(message)

    /**
     * message is taken from applyEffectError and is null when that throwable has none.
     */
    data class ErrorStatus(val applyEffectError: Throwable) : ApplyEffectStatus(applyEffectError.message)
}
