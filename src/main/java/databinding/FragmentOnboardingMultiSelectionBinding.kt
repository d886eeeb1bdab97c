/*
 * Binds an onboarding multi-selection step: a LinearLayout root with a title, a RecyclerView of
 * items, and next and skip buttons. It relies on the shared helpers: inflateRow for inflation and
 * optional attachment, and requireChild for checked lookups.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/fragment_onboarding_multi_selection.
 */
class FragmentOnboardingMultiSelectionBinding(
    private val rootView: LinearLayout,
    val textTitle: TextView,
    val recyclerView: RecyclerView,
    val buttonNext: TextView,
    val buttonSkip: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentOnboardingMultiSelectionBinding =
            bind(inflater.inflateRow(R.layout.fragment_onboarding_multi_selection, parent, attachToParent))

        /**
         * Each requireChild call takes its type from the matching constructor parameter. A missing
         * id throws NullPointerException naming it, and a view of the wrong class throws
         * ClassCastException, so bind never returns a partial binding.
         */
        @JvmStatic
        fun bind(view: View): FragmentOnboardingMultiSelectionBinding =
            FragmentOnboardingMultiSelectionBinding(
                view as LinearLayout,
                view.requireChild(R.id.textTitle),
                view.requireChild(R.id.recyclerView),
                view.requireChild(R.id.buttonNext),
                view.requireChild(R.id.buttonSkip),
            )
    }
}
