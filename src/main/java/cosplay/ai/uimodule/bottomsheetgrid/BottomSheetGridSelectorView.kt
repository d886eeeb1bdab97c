/*
 * Vertical layout holding an inner column of tappable text rows, one per suggestion. setData
 * rebuilds the column and stores the open-model callback that openModel uses. Collapsing and
 * expanding only toggle the column's visibility.
 */
package cosplay.ai.uimodule.bottomsheetgrid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cosplay.ai.aiavatars.common.data.model.common.OpenModelIdData
import cosplay.ai.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData

/**
 * The suggestions sheet under a result: one row per suggestion; a tap hands the suggestion on.
 * Collapsed, only its handle shows.
 */
class BottomSheetGridSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The rows go into this child, which is what the collapse and expand calls toggle.
     */
    private val items = LinearLayout(context).apply { orientation = VERTICAL }
    private var onOpenModel: ((OpenModelIdData) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(items)
    }

    fun setData(
        data: List<BottomSheetGridSelectorData>?,
        onItemClick: (BottomSheetGridSelectorData) -> Unit,
        onOpenModel: (OpenModelIdData) -> Unit
    ) {
        this.onOpenModel = onOpenModel
        // Old rows are removed first, so repeated calls never stack lists; null data leaves the
        // column empty.
        items.removeAllViews()
        data.orEmpty().forEach { item ->
            items.addView(TextView(context).apply {
                text = item.bottomSheetGridItemUIData.title
                setTextColor(0xFFFFFFFF.toInt())
                // Raw pixels, not dp.
                setPadding(24, 24, 24, 24)
                setOnClickListener { onItemClick(item) }
            })
        }
    }

    /** Starts a new pack on the model of an earlier one. */
    fun openModel(data: OpenModelIdData) {
        // Nothing happens until setData has stored a callback.
        onOpenModel?.invoke(data)
    }

    fun setCollapsed() {
        items.visibility = View.GONE
    }

    fun setExpanded() {
        items.visibility = View.VISIBLE
    }
}
