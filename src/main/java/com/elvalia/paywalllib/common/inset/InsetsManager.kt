package com.elvalia.paywalllib.common.inset

import android.view.View
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Manages insets.
 */
object InsetsManager {

    //holds last insets changes
    var lastInsets: WindowInsetsCompat? = null

    /**
     * Gets insets and update anythings that interested with.
     *
     * @param rootView to get insets.
     * @param bottomView that will be updated to bottom inset.
     * @param topView that will be updated to top inset.
     */
    fun handleInsets(rootView: View, bottomView: Space?, topView: Space?) {

        val listener: (WindowInsetsCompat) -> Unit = { insets ->

            val systemWindow = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            bottomView?.let {
                (bottomView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Assigning layoutParams back triggers a relayout; the cast fails unless the
                    // Space sits in a ConstraintLayout.
                    bottomMargin = systemWindow.bottom
                }.run { bottomView.layoutParams = this }
            }

            topView?.let {
                (topView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = systemWindow.top
                }.run { topView.layoutParams = this }
            }

        }

        // Once any insets are cached, later calls apply them right away and never register a
        // listener on rootView, so later inset changes only reach views whose listener was
        // registered earlier.
        lastInsets?.let {
            listener.invoke(it)
        } ?: run {
            val insetsDispatchListener = InsetsDispatchListener(listener)
            ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsDispatchListener)
        }

    }

}
