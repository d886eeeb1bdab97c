/*
 * Offers only bind: it wraps a view the caller already has and exposes the TextView textDesc and
 * the CustomSwitchStatic readySwitch found beneath it.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import cosplay.ai.uimodule.customswitch.CustomSwitchStatic

/**
 * View binding of layout/view_section_switch.
 */
class SectionSwitchBinding(
    private val rootView: View,
    @JvmField val textDesc: TextView,
    @JvmField val readySwitch: CustomSwitchStatic
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): SectionSwitchBinding {
            // The root is kept as a plain View. If it is not a ViewGroup, findChildViewById
            // returns null and required throws, naming the textDesc resource first.
            return SectionSwitchBinding(
                view as View,
                required(view, R.id.textDesc),
                required(view, R.id.readySwitch)
            )
        }

        private fun <T : View> required(view: View, id: Int): T {
            return ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
