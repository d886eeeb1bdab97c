/*
 * Binds the AI-effect share screen: a ConstraintLayout root and fourteen children. These include
 * the original image, a text switch, copy, save and share actions, a ViewPager2 of result pages, a
 * pro section with its wrapper, a loading overlay, a snackbar action and two toolbar icons. There
 * is no bind; inflate both inflates the layout with no parent and resolves every child in one
 * step.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import cosplay.ai.uimodule.customswitch.CustomSwitchText
import cosplay.ai.uimodule.sectionswitch.SectionSwitchView

/**
 * View binding of layout/fragment_ai_effect_share (the AI-effect share screen).
 */
class FragmentAiEffectShareBinding(
    private val rootView: ConstraintLayout,
    @JvmField val actualImage: ImageView,
    @JvmField val cSwitch: CustomSwitchText,
    @JvmField val copyButton: View,
    @JvmField val copyTextImage: TextView,
    @JvmField val loadingLayout: FrameLayout,
    @JvmField val pageWrapper: ConstraintLayout,
    @JvmField val saveToPhotos: View,
    @JvmField val sectionPro: SectionSwitchView,
    @JvmField val sectionProWrapper: FrameLayout,
    @JvmField val share: View,
    @JvmField val shareVP: ViewPager2,
    @JvmField val snackbarAction: View,
    @JvmField val toolbarLeftIconIV: ImageView,
    @JvmField val toolbarRightIconIV: ImageView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAiEffectShareBinding {
            // With a null parent the root's layout_* attributes are dropped; the caller's
            // container sets them when it adds the view.
            val view = inflater.inflate(R.layout.fragment_ai_effect_share, null, false)
            // Arguments are positional and must match the constructor order; swapping two
            // View-typed ids would bind the wrong views without any error.
            return FragmentAiEffectShareBinding(
                view as ConstraintLayout,
                required(view, R.id.actualImage), required(view, R.id.cSwitch), required(view, R.id.copyButton),
                required(view, R.id.copyTextImage), required(view, R.id.loadingLayout), required(view, R.id.pageWrapper),
                required(view, R.id.saveToPhotos), required(view, R.id.sectionPro), required(view, R.id.sectionProWrapper),
                required(view, R.id.share), required(view, R.id.shareVP), required(view, R.id.snackbarAction),
                required(view, R.id.toolbarLeftIconIV), required(view, R.id.toolbarRightIconIV)
            )
        }

        /**
         * Throws NullPointerException naming the missing id; only descendants of the root are
         * searched.
         */
        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
