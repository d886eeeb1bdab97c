/*
 * Collapses the fragment's bottom sheet on click, doing nothing while its binding is null.
 */
package cosplay.ai.aiavatars.result.resultdetail

import android.view.View

class BottomSheetCollapseClickListener(
    val fragment: ResultDetailFragmentAll
) : View.OnClickListener
{
    override fun onClick(v: View): Unit
    {
        fragment.binding?.bottomSheet?.setCollapsed()
    }

}
