package gallery.pager

import a5.b_2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/**
 * Pager adapter over the list of [fragments].
 */
class FolderPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : b_2(
    fragmentManager, lifecycle
) {

    /**
     * [Fragment]s shown by the pager.
     */
    val fragments = arrayListOf<Fragment>()

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Hands back the stored instance, not a new one; position must be below fragments.size or this
     * throws.
     */
    override fun e(position: Int): Fragment {
        return fragments[position]
    }
}
