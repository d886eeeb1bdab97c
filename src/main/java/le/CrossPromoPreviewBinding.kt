/*
 * Wraps the cross-promo preview item as a data binding with no variables and no observed fields.
 * Every binding hook is therefore a no-op, and only previewImage is exposed.
 */
package le

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBindings

/**
 * Data binding of layout/dialogslib_item_cross_promo_preview_ss (no variables).
 */
class CrossPromoPreviewBinding(
    bindingComponent: Any?,
    root: View,
    val previewImage: ImageView,
) : ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Zero observed fields were declared, so no field change is ever handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false

    companion object {
        @JvmStatic
        fun bind(bindingComponent: Any?, view: View): CrossPromoPreviewBinding =
            CrossPromoPreviewBinding(
                bindingComponent,
                view,
                ViewBindings.findChildViewById(view, R.id.previewImage)!!,
            )
    }
}
