/*
 * Built through newInstance, whose bundle carries the title and tiles. onViewCreated reads them
 * back, picks an adapter by the first tile's type and lays the tiles out in two columns. Every
 * adapter's taps funnel into detailAdapter's click listener, so all of them end as the same
 * fragment result.
 */
package cosplay.ai.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cosplay.ai.core.base.ui.HiltFragments
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemData
import cosplay.ai.home.adapter.horizontal.HomeHorizontalItemVideoData
import cosplay.ai.home.adapter.horizontal.HorizontalRowAdapter
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemData
import cosplay.ai.home.adapter.squarelist.HomeSquareListItemVideoData
import cosplay.ai.home.adapter.squarelist.HomeSquareListRowHomeAdapter
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import databinding.requireChild
import ji.HomeAdapter
import prefs.CoreSharedPref
import javax.inject.Inject

/**
 * One home section in full: its title over all of its tiles. A tapped tile goes to the host as
 * the fragment result [REQUEST_KEY], as on the home list.
 */
class FeatureDetailFragment : Fragment() {

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    /**
     * Each tapped item goes out under KEY_ITEM, replacing any result the host has not read yet.
     */
    val detailAdapter = HomeAdapter { setFragmentResult(REQUEST_KEY, bundleOf(KEY_ITEM to it)) }

    override fun onAttach(context: Context) {
        // Injection runs only when a component is found for this fragment; otherwise
        // coreSharedPref stays unset.
        super.onAttach(context)
        (HiltFragments.componentOf(this) as HomePageInjector?)?.injectFeatureDetailFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feature_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // newInstance always sets arguments; a fragment made without them throws here.
        val args = requireArguments()
        view.requireChild<TextView>(R.id.featureTitle).text = args.getString(ARG_TITLE)
        val list = view.requireChild<RecyclerView>(R.id.featureList)
        list.layoutManager = GridLayoutManager(view.context, 2)
        // BundleCompat reads the typed list on every API level; the list is null when the key is
        // missing.
        val items = BundleCompat.getParcelableArrayList(args, ARG_ITEMS, BaseAdapterData::class.java)
        // A horizontal or square-list section's tiles take the adapter of their own row.
        val onTile: (Any) -> Unit = { detailAdapter.clickListener(it) }
        // The first tile decides for all: an empty or null list, or any other tile type, falls
        // back to detailAdapter.
        list.adapter = when (items?.firstOrNull()) {
            is HomeHorizontalItemData, is HomeHorizontalItemVideoData -> HorizontalRowAdapter(onTile)
            is HomeSquareListItemData, is HomeSquareListItemVideoData -> HomeSquareListRowHomeAdapter(onTile)
            else -> detailAdapter
        }.also { it.submitList(items) }
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_ITEMS = "items"
        const val REQUEST_KEY = "home_item"
        const val KEY_ITEM = "item"

        fun newInstance(title: String?, items: List<BaseAdapterData>?) = FeatureDetailFragment().apply {
            // ArrayList is what the bundle stores as a parcelable list; a null list becomes an
            // empty one.
            arguments = bundleOf(ARG_TITLE to title, ARG_ITEMS to ArrayList(items.orEmpty()))
        }
    }
}
