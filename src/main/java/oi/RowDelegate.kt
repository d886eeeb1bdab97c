package oi

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import adapterdelegate.DelegateAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.TextUtilsCompat
import androidx.viewbinding.ViewBinding
import cosplay.ai.home.R
import cosplay.ai.home.adapter.section.HomeSectionData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.requireChild
import java.util.Locale

/**
 * The title row of a grid section; a tap on its header hands the section to the callback.
 */
class RowDelegate : AdapterDelegate() {

    init {
        isFullSpan = true
    }

    override fun dataClass() = HomeSectionData::class

    override fun layoutId() = R.layout.row_home_section

    override fun createViewHolder(parent: ViewGroup, adapter: DelegateAdapter, callback: ((Any) -> Unit)?): BaseViewHolder =
        ViewHolder(Binding(LayoutInflater.from(parent.context).inflate(layoutId(), parent, false) as ConstraintLayout), callback)

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) = holder.bind(data, position)

    class Binding(private val rootView: ConstraintLayout) : ViewBinding {
        val rightArrow: View = rootView.requireChild(R.id.rightArrow)
        val sectionIdWrapper: View = rootView.requireChild(R.id.sectionIdWrapper)
        val tvSection: TextView = rootView.requireChild(R.id.tvSection)
        override fun getRoot() = rootView
    }

    class ViewHolder(binding: Binding, val callback: ((Any) -> Unit)?) : BaseViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {
            with(binding as Binding) {
                // The arrow points the reading way: turned round for right-to-left locales.
                val ltr = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
                rightArrow.rotation = if (ltr) 0f else 180f
                tvSection.text = (data as HomeSectionData).title
                sectionIdWrapper.setOnClickListener { callback?.invoke(data) }
            }
        }
    }
}
