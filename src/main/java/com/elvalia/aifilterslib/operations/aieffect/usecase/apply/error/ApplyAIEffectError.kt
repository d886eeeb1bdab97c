/*
 * The error raised when applying an AI effect, carrying only a message.
 */
package com.elvalia.aifilterslib.operations.aieffect.usecase.apply.error

sealed class ApplyAIEffectError(override val message: String?) : Exception(message) {
    class Error(message: String?) : ApplyAIEffectError(message)
}
