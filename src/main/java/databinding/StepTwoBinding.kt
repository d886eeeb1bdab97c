/*
 * Gives typed access to a FrameLayout screen with eighteen child views, among them a toolbar, four
 * ProgressBars, three RecyclerViews, several texts and two image groups. The path is the usual
 * one: inflate, optionally attach to the parent, then one findViewById per field in bind.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/step_two.
 */
class StepTwoBinding(
    private val rootView: FrameLayout,
    @JvmField val customToolbar: cosplay.ai.uimodule.toolbar.CustomToolbar,
    @JvmField val firstDash: android.widget.ProgressBar,
    @JvmField val secondDash: android.widget.ProgressBar,
    @JvmField val thirdDash: android.widget.ProgressBar,
    @JvmField val forthDash: android.widget.ProgressBar,
    @JvmField val headerWE: android.widget.TextView,
    @JvmField val expStep2: android.widget.TextView,
    @JvmField val singleImageGroup: android.widget.LinearLayout,
    @JvmField val sampleImage: android.widget.ImageView,
    @JvmField val premiumExp: android.widget.TextView,
    @JvmField val premiumExpSecond: android.widget.TextView,
    @JvmField val sampleGroup: android.widget.LinearLayout,
    @JvmField val rwStep21: androidx.recyclerview.widget.RecyclerView,
    @JvmField val rwStep22: androidx.recyclerview.widget.RecyclerView,
    @JvmField val rwStepAvoidShots: androidx.recyclerview.widget.RecyclerView,
    @JvmField val continueBtn: android.widget.TextView,
    @JvmField val loadingLayout: android.widget.FrameLayout,
    @JvmField val blurryBg: android.widget.FrameLayout
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): StepTwoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StepTwoBinding {
            // A non-null parent supplies LayoutParams while attaching waits. true adds the root to
            // parent, and a null parent with true is skipped by the safe call.
            val root = inflater.inflate(R.layout.step_two, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments must stay in constructor order. Four ProgressBars, three RecyclerViews and
         * five TextViews share types, so swapping two ids of one type still compiles and binds the
         * wrong views. A missing id yields null and fails with a NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): StepTwoBinding = StepTwoBinding(
            view as FrameLayout,
            view.findViewById(R.id.customToolbar),
            view.findViewById(R.id.firstDash),
            view.findViewById(R.id.secondDash),
            view.findViewById(R.id.thirdDash),
            view.findViewById(R.id.forthDash),
            view.findViewById(R.id.headerWE),
            view.findViewById(R.id.expStep2),
            view.findViewById(R.id.singleImageGroup),
            view.findViewById(R.id.sampleImage),
            view.findViewById(R.id.premiumExp),
            view.findViewById(R.id.premiumExpSecond),
            view.findViewById(R.id.sampleGroup),
            view.findViewById(R.id.rwStep21),
            view.findViewById(R.id.rwStep22),
            view.findViewById(R.id.rwStepAvoidShots),
            view.findViewById(R.id.continueBtn),
            view.findViewById(R.id.loadingLayout),
            view.findViewById(R.id.blurryBg)
        )
    }
}
