/*
 * Builds a self-contained share panel: the constructor inflates the layout, attaches a list
 * adapter and fills it with a fixed WhatsApp entry followed by a general download entry. Row taps
 * reach resultClicked through the adapter. It forwards the tapped item's share type to whatever
 * listener setListener last stored.
 */
package cosplay.ai.uimodule.bottomsheetshare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cosplay.ai.uimodule.bottomsheetshare.data.BottomSheetShareItemData
import cosplay.ai.uimodule.bottomsheetshare.data.BottomSheetShareType
import gj.DrawableIds
import gj.LayoutIds
import gj.StringIds
import nj.BottomSheetShareBinding

class BottomSheetShareView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = Companion.DEFAULT_FLAG,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding: BottomSheetShareBinding
    private var listener: ((BottomSheetShareType) -> Unit)? = null

    /**
     * Lazy, so the adapter is built on its first use in init, with resultClicked bound as its
     * click callback.
     */
    private val bottomSheetShareAdapter by lazy {
        BottomSheetShareAdapter(::resultClicked)
    }

    init {
        // Inflated without attaching and then added by hand, so the binding can be bound to this
        // exact child view.
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.dialog_bottom_sheet_share_view, this, false)
        addView(view)

        binding = BottomSheetShareBinding.bind(view)

        binding.recyclerView.apply {
            adapter = bottomSheetShareAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // The list order is the display order: WhatsApp row first, general row second.
        val randomTempItems = arrayListOf(
            BottomSheetShareItemData(
                type = "whatsapp",
                shareType = BottomSheetShareType.WhatsApp(
                    text = StringIds.add_to_whatsapp,
                    icon = DrawableIds.ic_whatsapp,
                )
            ),
            BottomSheetShareItemData(
                type = "general",
                shareType = BottomSheetShareType.General(
                    text = StringIds.download_all_images,
                    icon = DrawableIds.ic_save_new,
                )
            )
        )

        bottomSheetShareAdapter.submitList(randomTempItems)
    }

    /**
     * Clicks read the listener at tap time, so it can be set or replaced at any point; passing
     * null silences taps.
     */
    fun setListener(listener: ((BottomSheetShareType) -> Unit)?) {
        this.listener = listener
        binding.recyclerView.apply {
            adapter = bottomSheetShareAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private fun resultClicked(data: Any) {
        // Matches the exact runtime class, so any other click payload is ignored.
        when (data::class.java) {
            BottomSheetShareItemData::class.java -> {
                (data as BottomSheetShareItemData).let {
                    this.listener?.invoke(it.shareType)
                }
            }
        }
    }
}
