/*
 * Builds a toolbar in code, with no layout file: the constructor adds a back-arrow image pinned to
 * the start edge and vertically centred, and a title text centred in the frame. setToolbar then
 * copies a configuration onto these two children. Fields left at -1 are skipped, so whatever an
 * earlier call set for them stays in place.
 */
package cosplay.ai.uimodule.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

/**
 * The steps' toolbar: a back button at the start and a centred title, set from a [ToolbarConfig].
 */
class CustomToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val backButton = ImageView(context).apply {
        setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        contentDescription = "back"
    }

    val titleView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setToolbar(config: ToolbarConfig) {
        titleView.text = config.title
        // Any value other than -1 is resolved as a colour resource id, not used as a raw colour.
        if (config.titleColor != -1) {
            titleView.setTextColor(ContextCompat.getColor(context, config.titleColor))
        }
        backButton.isVisible = config.isBackVisible
        if (config.backIconBackground != -1) {
            backButton.setBackgroundResource(config.backIconBackground)
        }
        if (config.backIconTint != -1) {
            backButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, config.backIconTint))
        }
        // This replaces any earlier listener. A null backListener leaves a click that does
        // nothing.
        backButton.setOnClickListener { config.backListener?.invoke() }
    }
}
