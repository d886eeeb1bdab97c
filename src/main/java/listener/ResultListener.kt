/*
 * Lambda-friendly callback that is invoked with an effect dialog's result.
 */
package listener

import cosplay.ai.aieffects.edit.feature.edit.dialog.model.AiEffectDefaultDialogResult

fun interface ResultListener {
    operator fun invoke(result: AiEffectDefaultDialogResult)
}
