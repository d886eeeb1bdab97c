/*
 * Shows SettingsData items as settings rows in a delegate-based list adapter. The delegate tells
 * the adapter which data class and layout it handles. createViewHolder inflates RowSettingsBinding
 * and wraps it in a SettingsViewHolder. bindViewHolder hands each item and its position to that
 * holder. onBind sets the header text, turns the arrow for the locale's direction, forwards row
 * clicks with the item and shows or hides the dash scrim.
 */
package settings.ui

import android.util.LayoutDirection
import android.view.LayoutInflater
import android.view.ViewGroup
import adapterdelegate.DelegateAdapter as Adapter
import cosplay.ai.settings.ui.adapter.SettingsData
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.RowSettingsBinding
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import java.util.Locale
import settings.R
import androidx.core.text.TextUtilsCompat
import cosplay.ai.uimodule.adapter.base.BaseAdapterData

class SettingsAdapter :
    AdapterDelegate() {
    override fun dataClass() = SettingsData::class

    override fun layoutId() = R.layout.row_settings

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        clickListener: ((Any) -> Unit)?
    ): SettingsViewHolder {
        // Passing false gives the row the parent's layout params without attaching it, so the list
        // can attach it itself.
        val binding = RowSettingsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SettingsViewHolder(binding, clickListener)
    }

    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        (holder as SettingsViewHolder).bind(data, position)
    }

    class SettingsViewHolder(
        binding: RowSettingsBinding,
        val clickListener: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {
            val mData = data as SettingsData
            val binding =
                viewBinding as RowSettingsBinding
            // When the event is null, the header text is cleared.
            binding.headerSettings.text = mData.event?.let {
                binding.root.context.getString(it.titleRes)
            }
            // Arrow points the other way for right-to-left locales
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.LTR) {
                binding.rightArrow.rotation = 0f
            } else {
                // For right-to-left locales the arrow turns 180 degrees so it points the other
                // way.
                binding.rightArrow.rotation = 180f
            }
            binding.settingsRow.setOnClickListener {
                // The whole SettingsData item goes to the listener; with a null listener the click
                // does nothing.
                clickListener?.invoke(mData)
            }

            when (mData.showDashScrim) {
                true -> binding.dashScrim.show()
                false -> binding.dashScrim.hide()
            }
        }

        companion object {
            const val viewType = 0
        }
    }
}
