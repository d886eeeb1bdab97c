package cosplay.ai.aieffects.edit.feature.edit.dialog.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The answer of the AI effects edit dialog, handed back as a fragment result under
 * "AiEffectDefaultDialogHelper".
 */
@Parcelize
class AiEffectDefaultDialogResult : Parcelable
