/*
 * Binds the two-line survey row, which adds a second explanation text to the icon, title and radio
 * image. inflate builds the view and hands it to bind, which finds the four children and pairs
 * them with the root. A root other than a ConstraintLayout makes the cast throw.
 */
package jg

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import databinding.inflateRow
import databinding.requireChild

/**
 * View binding of layout/surveylib_row_item_two_line.
 */
class TwoLineRowBinding(
    private val rootView: ConstraintLayout,
    @JvmField val icTextStart: AppCompatImageView,
    @JvmField val textViewRow: TextView,
    @JvmField val textViewRowExp: TextView,
    @JvmField val radioButtonImage: AppCompatImageView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): TwoLineRowBinding =
            bind(inflater.inflateRow(R.layout.surveylib_row_item_two_line, parent, attachToParent))

        /**
         * Child lookups happen only here, so a binding made once can be reused for the row's whole
         * lifetime.
         */
        @JvmStatic
        fun bind(view: View): TwoLineRowBinding =
            TwoLineRowBinding(
                view as ConstraintLayout,
                view.requireChild(R.id.icTextStart),
                view.requireChild(R.id.textViewRow),
                view.requireChild(R.id.textViewRowExp),
                view.requireChild(R.id.radioButtonImage)
            )
    }
}
