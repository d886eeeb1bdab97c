package effectstatus

/**
 * Progress and error reports of a running AI operation, sent to a status flow or a logger.
 */
sealed class ApplyEffectStatus {
    data class ProgressStatus(val message: String) : ApplyEffectStatus()

    data class MessageStatus(val message: String) : ApplyEffectStatus()

    data class ErrorStatus(val applyEffectError: Throwable) : ApplyEffectStatus()
}
