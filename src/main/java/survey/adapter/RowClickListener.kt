/*
 * Routes a row click to the listener of the holder it was created for, choosing the holder and
 * payload types by viewType. Each branch casts unchecked, so the viewType must match the real
 * holder and payload or onClick throws ClassCastException.
 */
package survey.adapter

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.surveylibnew.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import cosplay.ai.home.adapter.horizontal.HomeListHorizontalData
import cosplay.ai.home.adapter.horizontal.HomeListHorizontalRow

class RowClickListener(
    val holder: RecyclerView.ViewHolder,
    val payload: Parcelable,
    val viewType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (viewType) {
            // For multi-selection rows the listener receives the payload, and a null listener
            // makes the click do nothing.
            0 -> {
                val rowHolder = holder as MultiSelectionDelegate.MultiSelectionViewHolder
                val data = payload as MultiSelectionData
                rowHolder.listener?.invoke(data)
            }

            else -> {
                val rowHolder = holder as HomeListHorizontalRow.ViewHolder
                val data = payload as HomeListHorizontalData
                rowHolder.clickListener?.invoke(data)
            }
        }

    }
}
