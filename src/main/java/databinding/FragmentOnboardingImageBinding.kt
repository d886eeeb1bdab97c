/*
 * Only pairs views the caller has already found with their ConstraintLayout root; nothing here
 * inflates or checks them.
 */
package databinding

import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/fragment_onboarding_image; the step fragment looks its views up itself.
 */
class FragmentOnboardingImageBinding(
    private val rootView: ConstraintLayout,
    val exp: TextView,
    val image: ImageView,
    val space: Space,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
