/*
 * A parcelable row of the settings list and the actions a row can stand for. A row's event may be
 * null, and the settings fragment's click handling ignores such a row.
 */
package cosplay.ai.settings.ui.adapter

import androidx.annotation.StringRes
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import kotlinx.parcelize.Parcelize
import settings.R

/**
 * One row of the settings list: the action it opens and whether a divider shows under it.
 */
@Parcelize
data class SettingsData(
    val event: SettingsEvent?,
    val showDashScrim: Boolean,
) : BaseAdapterData

/** The settings actions, each with its row title. */
enum class SettingsEvent(@StringRes val titleRes: Int) {
    FEEDBACK(R.string.settings_feedback),
    TERMS(R.string.settings_terms),
    PRIVACY(R.string.settings_privacy),
}
