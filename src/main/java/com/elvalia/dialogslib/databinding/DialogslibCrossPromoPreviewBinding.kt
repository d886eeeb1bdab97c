/*
 * Holds the screenshot preview layout's pager as a ViewDataBinding so the mapper can return it;
 * with no variables, every binding hook does nothing.
 */
package com.elvalia.dialogslib.databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

/**
 * Data binding of layout/dialogslib_cross_promo_preview (no variables).
 */
class DialogslibCrossPromoPreviewBinding(
    bindingComponent: Any?,
    root: View,
    val previewPager: ViewPager2,
) : ViewDataBinding(bindingComponent, root, 0) {

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    /**
     * Always false, as executeBindings has nothing to apply.
     */
    override fun hasPendingBindings(): Boolean = false

    companion object {
        /**
         * Static so the Java mapper can call bind; a layout without previewPager throws
         * NullPointerException from the non-null assertion.
         */
        @JvmStatic
        fun bind(bindingComponent: Any?, view: View): DialogslibCrossPromoPreviewBinding =
            DialogslibCrossPromoPreviewBinding(
                bindingComponent,
                view,
                ViewBindings.findChildViewById(view, R.id.previewPager)!!,
            )
    }
}
