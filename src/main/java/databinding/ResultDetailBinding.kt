/*
 * Binds the result detail dialog: a FrameLayout container around a page wrapper with a toolbar of
 * two icons and a title. It holds a sections RecyclerView, copy, tag, share and save controls
 * (including the 4k save frame and its pro image), an unlock text, a grid selector bottom sheet, a
 * snackbar action text and a loading layout. inflate builds the tree, and bind resolves sixteen
 * children by id. bottomSheet is the same object as bottomDialog under a second name.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.bottomsheetgrid.BottomSheetGridSelectorView

/**
 * View binding of layout/dialog_result_detail.
 */
class ResultDetailBinding(
    @JvmField val container: FrameLayout,
    @JvmField val pageWrapper: LinearLayout,
    @JvmField val toolbarLeftIconIV: ImageView,
    @JvmField val toolbarTitleTV: TextView,
    @JvmField val toolbarRightIconIV: ImageView,
    @JvmField val rvSections: RecyclerView,
    @JvmField val copyTextImage: TextView,
    @JvmField val tagText: TextView,
    @JvmField val copyButton: ImageView,
    @JvmField val share: TextView,
    @JvmField val saveToPhotos: TextView,
    @JvmField val saveToPhotos4k: FrameLayout,
    @JvmField val saveToPhotosImage4kpro: ImageView,
    @JvmField val unlockHolder: TextView,
    @JvmField val bottomDialog: BottomSheetGridSelectorView,
    @JvmField val snackbarAction: TextView,
    @JvmField val loadingLayout: FrameLayout
) : ViewBinding {

    /** The suggestions sheet, as the listeners that fold it name it. */
    val bottomSheet: BottomSheetGridSelectorView get() = bottomDialog

    /**
     * The root is stored as the public container field rather than a private rootView, so
     * container and getRoot() are the same FrameLayout.
     */
    override fun getRoot(): FrameLayout = container

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResultDetailBinding {
            val root = inflater.inflate(R.layout.dialog_result_detail, parent, false)
            // This step changes only the parent; the binding always wraps the inflated root, even
            // after it has been added to parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ResultDetailBinding = ResultDetailBinding(
            view as FrameLayout,
            required(view, R.id.pageWrapper),
            required(view, R.id.toolbarLeftIconIV),
            required(view, R.id.toolbarTitleTV),
            required(view, R.id.toolbarRightIconIV),
            required(view, R.id.rvSections),
            required(view, R.id.copyTextImage),
            required(view, R.id.tagText),
            required(view, R.id.copyButton),
            required(view, R.id.share),
            required(view, R.id.saveToPhotos),
            required(view, R.id.saveToPhotos4k),
            required(view, R.id.saveToPhotosImage4kpro),
            required(view, R.id.unlockHolder),
            required(view, R.id.bottomDialog),
            required(view, R.id.snackbarAction),
            required(view, R.id.loadingLayout)
        )

        /**
         * A missing id throws NullPointerException with its resource name before the constructor
         * runs, so a partly built binding is never returned.
         */
        private fun <T : View> required(view: View, id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
