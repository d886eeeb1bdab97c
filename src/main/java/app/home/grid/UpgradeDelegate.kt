/*
 * Serves HomeUpgradePaywallData rows built from R.layout.row_home_upgrade. createViewHolder
 * inflates the row binding unattached and stores the list callback in the new holder.
 * bindViewHolder passes each item and its position on to the holder, and onBind fills the three
 * texts and sets the click listener.
 */
package app.home.grid

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import adapterdelegate.DelegateAdapter as Adapter
import android.view.LayoutInflater
import android.view.ViewGroup
import cosplay.ai.home.R
import cosplay.ai.home.adapter.upgrade.HomeUpgradePaywallData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.RowHomeUpgradeBinding
import kotlin.reflect.KClass

/**
 * The upgrade row at the top of the home list: title, subtitle and price; a tap hands the row's
 * data to the list callback.
 */
class UpgradeDelegate : AdapterDelegate() {

    /**
     * Set once at construction, before any holder exists, so it holds for every row this delegate
     * creates.
     */
    init {
        isFullSpan = true
    }

    override fun dataClass(): KClass<HomeUpgradePaywallData> = HomeUpgradePaywallData::class

    override fun layoutId(): Int = R.layout.row_home_upgrade

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        callback: ((Any) -> Unit)?
    ): BaseViewHolder {
        return UpgradeViewHolder(
            RowHomeUpgradeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            callback
        )
    }

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        holder.bind(data, position)
    }

    class UpgradeViewHolder(
        binding: RowHomeUpgradeBinding,
        val callback: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {

        override fun onBind(data: BaseAdapterData, position: Int) {
            // The cast throws ClassCastException if this holder is ever given data of another
            // type.
            val item = data as HomeUpgradePaywallData
            with(binding as RowHomeUpgradeBinding) {
                upgradeTitle.text = item.title
                upgradeSubtitle.text = item.subtitle
                upgradePrice.text = item.priceText
                // The listener is replaced on every bind, so a recycled row reports the item it
                // shows now; with a null callback a tap does nothing.
                root.setOnClickListener { callback?.invoke(item) }
            }
        }
    }
}
