/*
 * Binds the single-selection onboarding layout: inflate inflates it through inflateRow and passes
 * the root to bind, which casts it to LinearLayout and passes each child id to requireChild to
 * fill the constructor.
 */
package surveybinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import databinding.inflateRow
import databinding.requireChild

/**
 * View binding of layout/fragment_onboarding_single_selection.
 */
class OnboardingSingleSelectionBinding(
    private val rootView: LinearLayout,
    val topView: TextView,
    val recyclerView: RecyclerView,
    val bottomView: LinearLayout,
    val buttonNext: TextView,
    val buttonSkip: TextView,
) : ViewBinding {

    /**
     * The root is typed as LinearLayout, which narrows ViewBinding's View.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): OnboardingSingleSelectionBinding =
            bind(inflater.inflateRow(R.layout.fragment_onboarding_single_selection, parent, attachToParent))

        /**
         * A root that is not a LinearLayout throws ClassCastException; the arguments follow the
         * constructor's order.
         */
        @JvmStatic
        fun bind(view: View): OnboardingSingleSelectionBinding =
            OnboardingSingleSelectionBinding(
                view as LinearLayout,
                view.requireChild(R.id.topView),
                view.requireChild(R.id.recyclerView),
                view.requireChild(R.id.bottomView),
                view.requireChild(R.id.buttonNext),
                view.requireChild(R.id.buttonSkip),
            )
    }
}
