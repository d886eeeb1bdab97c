/*
 * Gives typed access to a LinearLayout screen holding a RecyclerView and a continue TextView;
 * inflate always creates the tree detached and bind fetches both children by id.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/select_skin_type.
 */
class SelectSkinTypeBinding(
    private val rootView: LinearLayout,
    @JvmField val rwSelectSkinType: RecyclerView,
    @JvmField val continueBtn: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SelectSkinTypeBinding {
            // With a null parent, the root's layout_ attributes produce no LayoutParams, so the
            // container that later adds the root must supply them.
            val root = inflater.inflate(R.layout.select_skin_type, null, false)
            return bind(root)
        }

        /**
         * A missing id yields null and the non-null constructor parameter throws
         * NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): SelectSkinTypeBinding = SelectSkinTypeBinding(
            view as LinearLayout,
            view.findViewById(R.id.rwSelectSkinType),
            view.findViewById(R.id.continueBtn)
        )
    }
}
