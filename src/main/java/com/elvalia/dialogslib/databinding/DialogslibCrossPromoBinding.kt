/*
 * Holds the cross-promo dialog layout's views as a ViewDataBinding so the mapper can return it.
 * The layout has no variables, so every binding hook does nothing and nothing is ever pending.
 */
package com.elvalia.dialogslib.databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView

/**
 * Data binding of layout/dialogslib_cross_promo (no variables).
 */
class DialogslibCrossPromoBinding(
    bindingComponent: Any?,
    root: View,
    val appIcon: ShapeableImageView,
    val closeButton: ImageView,
    val installButton: TextView,
    val recyclerView: RecyclerView,
) : ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Nothing is observed, so no field change asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false

    companion object {
        /**
         * Static so the Java mapper can call DialogslibCrossPromoBinding.bind. Each lookup is
         * asserted non-null, so a layout missing appIcon, closeButton, installButton or
         * recyclerView throws NullPointerException.
         */
        @JvmStatic
        fun bind(bindingComponent: Any?, view: View): DialogslibCrossPromoBinding =
            DialogslibCrossPromoBinding(
                bindingComponent,
                view,
                ViewBindings.findChildViewById(view, R.id.appIcon)!!,
                ViewBindings.findChildViewById(view, R.id.closeButton)!!,
                ViewBindings.findChildViewById(view, R.id.installButton)!!,
                ViewBindings.findChildViewById(view, R.id.recyclerView)!!,
            )
    }
}
