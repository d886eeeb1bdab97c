/*
 * Renders one share option row in a RecyclerView list. createViewHolder inflates the row binding
 * and wraps it together with the click callback, and bindViewHolder hands each
 * BottomSheetShareItemData to that holder. On bind, the holder shows or hides the icon and sets
 * the label. It then picks the text color, icon tint and row background from the subtype of the
 * item's share type. Tapping a row passes its whole data item to the callback given at creation.
 */
package cosplay.ai.uimodule.bottomsheetshare

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.bottomsheetshare.data.BottomSheetShareItemData
import cosplay.ai.uimodule.bottomsheetshare.data.BottomSheetShareType
import cosplay.ai.uimodule.extensions.gone
import cosplay.ai.uimodule.extensions.visible
import gj.ColorIds
import gj.DrawableIds
import gj.LayoutIds
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import nj.BottomSheetShareItemBinding
import kotlin.reflect.KClass

class BottomSheetShareItemDelegate : AdapterDelegate() {
    class BottomSheetShareViewHolder(
        binding: BottomSheetShareItemBinding,
        val listener: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {
        companion object {
            const val VIEW_TYPE = 0
        }

        override fun onBind(data: BaseAdapterData, position: Int) {
            (data as BottomSheetShareItemData).let {
                with(binding as BottomSheetShareItemBinding) {
                    image.apply {
                        // Yields a non-null value only when the share type has an icon. This local
                        // is scoped to the apply block, so the later background calls reach the
                        // binding's view instead.
                        val background = it.shareType.icon?.let { res ->
                            this.setImageResource(res)
                            this.visible()
                        }
                        // A null icon hides the image, so the row shows its text only.
                        background ?: this.gone()
                    }
                    with(it.shareType) {
                        typeText.setText(this.text)
                        // Both subtypes set label color, icon tint and row background together, so
                        // a recycled row is fully restyled for its new item.
                        when (this) {
                            is BottomSheetShareType.General -> {
                                typeText.setTextColor(
                                    ContextCompat.getColor(
                                        root.context, ColorIds.colorAntiVariant
                                    )
                                )
                                // SRC_IN recolors the icon's opaque pixels with the given color
                                // and keeps the icon's shape.
                                image.setColorFilter(
                                    ContextCompat.getColor(
                                        root.context, ColorIds.colorAntiVariant
                                    ), PorterDuff.Mode.SRC_IN
                                )
                                background.setBackgroundResource(DrawableIds.bg_color_surface_inverse_100)
                            }
                            is BottomSheetShareType.WhatsApp -> {
                                typeText.setTextColor(
                                    ContextCompat.getColor(
                                        root.context, ColorIds.whiteStatic
                                    )
                                )
                                image.setColorFilter(
                                    ContextCompat.getColor(
                                        root.context, ColorIds.whiteStatic
                                    ), PorterDuff.Mode.SRC_IN
                                )
                                background.setBackgroundResource(
                                    DrawableIds.bg_add_to_whatsapp
                                )
                            }
                        }
                    }
                    // Set again on every bind so a recycled row reports its current item. Here
                    // `it` is the whole item data, not its share type, and a tap does nothing when
                    // no listener was given.
                    root.setOnClickListener { _ -> listener?.invoke(it) }
                }
            }
        }
    }

    /**
     * Both casts throw ClassCastException if this delegate receives another holder or data type.
     */
    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        (holder as BottomSheetShareViewHolder).bind(data as BottomSheetShareItemData, position)
    }

    override fun createViewHolder(parent: ViewGroup, hostAdapter: Adapter, listener: ((Any) -> Unit)?): BaseViewHolder {
        val binding = LayoutInflater.from(parent.context).let {
            // attachToParent is false because the RecyclerView attaches the row itself.
            BottomSheetShareItemBinding.inflate(
                it,
                parent,
                false
            )
        }
        return BottomSheetShareViewHolder(binding, listener)
    }

    override fun layoutId(): Int {
        return LayoutIds.row_bottom_sheet_share_item
    }

    override fun dataClass(): KClass<*> {
        return BottomSheetShareItemData::class
    }

}
