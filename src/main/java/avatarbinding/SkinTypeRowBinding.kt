/*
 * Holds typed references to a ConstraintLayout root, its image and the FrameLayout imageHolder. It
 * has no inflate or bind, so callers build it from views they already found.
 */
package avatarbinding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/row_select_skin_type; SkinTypeDelegate looks its views up.
 */
class SkinTypeRowBinding(
    private val rootView: ConstraintLayout,
    val image: ImageView,
    val imageHolder: FrameLayout,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
