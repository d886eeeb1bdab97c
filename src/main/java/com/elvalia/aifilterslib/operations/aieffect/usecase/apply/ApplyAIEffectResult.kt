/*
 * The outcome of applying an AI effect: success carries a result string that may be empty, and
 * failure carries the error that stopped it.
 */
package com.elvalia.aifilterslib.operations.aieffect.usecase.apply

import com.elvalia.aifilterslib.operations.aieffect.usecase.apply.error.ApplyAIEffectError

sealed class ApplyAIEffectResult {
    class ApplyAIEffectSuccess(
        val result: String,
    ) : ApplyAIEffectResult()

    class ApplyAIEffectFailure(val error: ApplyAIEffectError) : ApplyAIEffectResult()

}
