/*
 * Inflates the tag layout into itself and shows a caller-given string in its text view.
 */
package cosplay.ai.uimodule.tag

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.TagBinding
import res.LayoutIds

class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: TagBinding

    init {
        inflate(context, LayoutIds.layout_tag, this)
        mViewBinding = TagBinding.bind(this)
    }

    fun setViewData(text: String) {
        mViewBinding.textTag.setText(text)
    }
}
