/*
 * Shows a mixed list of user reviews and total-review summaries in a RecyclerView. getItemViewType
 * maps each item subtype to its holder's viewType constant, onCreateViewHolder inflates the
 * matching layout and binding for that constant, and onBindViewHolder casts the item at the
 * position back to its subtype and fills the labels.
 */
package calrator

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.purchase.binding.ThreeLabelBinding
import app.purchase.binding.TwoLabelBinding
import com.elvalia.paywalllib.paywalls.calrator.model.CalraTorReviewItem
import paywall.ViewLayouts

class CalraTorReviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position; the adapter never notifies itself, so whoever edits this list
     * must call a notify method for the change to reach the screen.
     */
    val reviewItems = arrayListOf<CalraTorReviewItem>()

    override fun getItemCount() = reviewItems.size

    override fun getItemViewType(position: Int): Int = when (reviewItems[position]) {
        is CalraTorReviewItem.UserReview -> UserReviewViewHolder.viewType
        is CalraTorReviewItem.TotalReviews -> TotalReviewsViewHolder.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserReviewViewHolder -> {
                // The cast holds because getItemViewType gave this position the UserReview view
                // type.
                val reviewItem = reviewItems[position] as CalraTorReviewItem.UserReview
                holder.binding.secondText.text = reviewItem.title
                holder.binding.firstText.text = reviewItem.description
            }
            is TotalReviewsViewHolder -> {
                val reviewItem = reviewItems[position] as CalraTorReviewItem.TotalReviews
                holder.binding.thirdText.text = reviewItem.title
                holder.binding.secondText.text = reviewItem.description
                // The rating is shown through its toString text, with no formatting.
                holder.binding.firstText.text = reviewItem.rating.toString()
            }
            else -> throw IllegalStateException(
                "No view holder found."
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each layout is inflated with attachToRoot false, as RecyclerView attaches holder
            // views itself.
            UserReviewViewHolder.viewType -> UserReviewViewHolder(
                TwoLabelBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        ViewLayouts.paywalllib_social_proof_view_review_item, parent, false
                    )
                )
            )
            TotalReviewsViewHolder.viewType -> TotalReviewsViewHolder(
                ThreeLabelBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        ViewLayouts.paywalllib_social_proof_view_total_reviews_item, parent, false
                    )
                )
            )
            else -> throw IllegalStateException(
                "Can not handle this view type."
            )
        }
    }

    class UserReviewViewHolder(val binding: TwoLabelBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        companion object {
            /**
             * Values 1 and 2 must stay distinct, since they are the keys that both getItemViewType
             * and onCreateViewHolder switch on.
             */
            const val viewType = 1
        }
    }

    class TotalReviewsViewHolder(val binding: ThreeLabelBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        companion object {
            const val viewType = 2
        }
    }
}
