/*
 * Binds the crop screen's FrameLayout root and eleven children: a back button, a face caption, the
 * FaceCropImageView, two ratio choices (each a row with an icon and a label) and two continue
 * buttons. Both inflate overloads end in bind; the one-argument form passes a null parent and no
 * attachment.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/crop_fragment.
 */
class CropFragmentViews(
    private val rootView: FrameLayout,
    @JvmField val backButton: android.widget.ImageView,
    @JvmField val faceText: android.widget.TextView,
    @JvmField val cropImage: cosplay.ai.facecrop.view.FaceCropImageView,
    @JvmField val selected169: android.widget.LinearLayout,
    @JvmField val icon169: android.widget.ImageView,
    @JvmField val tv169: android.widget.TextView,
    @JvmField val selected916: android.widget.LinearLayout,
    @JvmField val icon916: android.widget.ImageView,
    @JvmField val tv916: android.widget.TextView,
    @JvmField val continueBtn: android.widget.TextView,
    @JvmField val continueBtn2: android.widget.TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CropFragmentViews = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CropFragmentViews {
            val root = inflater.inflate(R.layout.crop_fragment, parent, false)
            // Inflation never attaches; the root joins parent only here, and a null parent leaves
            // it standalone.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each findViewById takes its type from the matching constructor parameter, so a view of
         * another class fails with ClassCastException. An absent id surfaces as a
         * NullPointerException from the constructor's parameter check rather than one naming the
         * resource.
         */
        @JvmStatic
        fun bind(view: View): CropFragmentViews = CropFragmentViews(
            view as FrameLayout,
            view.findViewById(R.id.backButton),
            view.findViewById(R.id.faceText),
            view.findViewById(R.id.cropImage),
            view.findViewById(R.id.selected169),
            view.findViewById(R.id.icon169),
            view.findViewById(R.id.tv169),
            view.findViewById(R.id.selected916),
            view.findViewById(R.id.icon916),
            view.findViewById(R.id.tv916),
            view.findViewById(R.id.continueBtn),
            view.findViewById(R.id.continueBtn2)
        )
    }
}
