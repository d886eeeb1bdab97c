package rc

import effectstatus.ApplyEffectStatus

/**
 * Receives the progress and error statuses of an AI filters operation.
 */
fun interface Logger {
    fun log(status: ApplyEffectStatus)
}
