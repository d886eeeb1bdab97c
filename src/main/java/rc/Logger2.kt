package rc

import effectstatus.ApplyEffectStatus

/**
 * Receives the progress and error statuses of an AI filter operation.
 */
fun interface Logger2 {
    fun log(status: ApplyEffectStatus)
}
