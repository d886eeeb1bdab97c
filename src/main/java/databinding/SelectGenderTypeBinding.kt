/*
 * Gives typed access to a FrameLayout screen holding a CustomToolbar, four ProgressBars, a
 * RecyclerView and a continue TextView. The one-argument inflate delegates with no parent and no
 * attach. bind fetches every child with findViewById in constructor order.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/select_gender_type.
 */
class SelectGenderTypeBinding(
    private val rootView: FrameLayout,
    @JvmField val customToolbar: cosplay.ai.uimodule.toolbar.CustomToolbar,
    @JvmField val firstDash: android.widget.ProgressBar,
    @JvmField val secondDash: android.widget.ProgressBar,
    @JvmField val thirdDash: android.widget.ProgressBar,
    @JvmField val forthDash: android.widget.ProgressBar,
    @JvmField val rwSelectGenderType: androidx.recyclerview.widget.RecyclerView,
    @JvmField val continueBtn: android.widget.TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SelectGenderTypeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectGenderTypeBinding {
            // A non-null parent supplies LayoutParams while the view stays detached. It is added
            // only when attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.select_gender_type, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById searches the root as well as its children. A missing id gives null, which
         * the non-null constructor parameters reject with a NullPointerException. A child of
         * another widget type fails with ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): SelectGenderTypeBinding = SelectGenderTypeBinding(
            view as FrameLayout,
            view.findViewById(R.id.customToolbar),
            view.findViewById(R.id.firstDash),
            view.findViewById(R.id.secondDash),
            view.findViewById(R.id.thirdDash),
            view.findViewById(R.id.forthDash),
            view.findViewById(R.id.rwSelectGenderType),
            view.findViewById(R.id.continueBtn)
        )
    }
}
