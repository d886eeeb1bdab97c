/*
 * Keeps the page fragments in a list and reports each added page as inserted at the end, so
 * ViewPager2 asks createFragment for it by position.
 */
package cosplay.ai.aieffects.share.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager of the share screen: the pages in the order they were added.
 */
class ShareViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        notifyItemInserted(fragments.size - 1)
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored instance itself rather than building a new one.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
