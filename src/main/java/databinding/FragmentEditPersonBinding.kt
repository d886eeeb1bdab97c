/*
 * Binds the edit-person step: a FrameLayout root holding a CustomToolbar, four ProgressBars, a
 * RecyclerView, a continue text and a blurry-background frame. Both inflate overloads create the
 * tree detached and end in bind; the short one passes no parent.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/fragment_edit_person.
 */
class FragmentEditPersonBinding(
    private val rootView: FrameLayout,
    @JvmField val customToolbar: cosplay.ai.uimodule.toolbar.CustomToolbar,
    @JvmField val firstDash: android.widget.ProgressBar,
    @JvmField val secondDash: android.widget.ProgressBar,
    @JvmField val thirdDash: android.widget.ProgressBar,
    @JvmField val forthDash: android.widget.ProgressBar,
    @JvmField val rwStep21: androidx.recyclerview.widget.RecyclerView,
    @JvmField val continueBtn: android.widget.TextView,
    @JvmField val blurryBg: android.widget.FrameLayout
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentEditPersonBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditPersonBinding {
            val root = inflater.inflate(R.layout.fragment_edit_person, parent, false)
            // The view joins parent only when asked; inflation itself never attaches.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each type comes from the matching constructor parameter, so a view of the wrong class
         * throws ClassCastException here. customToolbar shows an empty title and no back handler
         * until setToolbar is called on it.
         */
        @JvmStatic
        fun bind(view: View): FragmentEditPersonBinding = FragmentEditPersonBinding(
            view as FrameLayout,
            view.findViewById(R.id.customToolbar),
            view.findViewById(R.id.firstDash),
            view.findViewById(R.id.secondDash),
            view.findViewById(R.id.thirdDash),
            view.findViewById(R.id.forthDash),
            view.findViewById(R.id.rwStep21),
            view.findViewById(R.id.continueBtn),
            view.findViewById(R.id.blurryBg)
        )
    }
}
