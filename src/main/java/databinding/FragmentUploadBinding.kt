/*
 * Binds the upload screen's LinearLayout root with its progress bar, progress text, and the notify
 * button and text. inflate creates the tree, and bind resolves all four children by id, throwing a
 * NullPointerException that names the first absent one.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * View binding of layout/fragment_upload.
 */
class FragmentUploadBinding(
    private val rootView: LinearLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val progressText: TextView,
    @JvmField val notifyButton: TextView,
    @JvmField val notifyText: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUploadBinding {
            val root = inflater.inflate(R.layout.fragment_upload, parent, false)
            // The root is added by hand after inflating with attachToRoot false, so bind always
            // receives the inflated root, not the parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentUploadBinding = FragmentUploadBinding(
            view as LinearLayout,
            required(view, R.id.progressBar),
            required(view, R.id.progressText),
            required(view, R.id.notifyButton),
            required(view, R.id.notifyText)
        )

        /**
         * T is inferred from the constructor parameter each call feeds, so a view of the wrong
         * class surfaces as ClassCastException at that argument.
         */
        private fun <T : View> required(view: View, id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
