/*
 * Binds the AI-effects edit screen by looking up each child in property initializers, so all seven
 * lookups run when the binding is constructed. The ids differ from the property names. A missing
 * id fails during construction rather than at first use.
 */
package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/fragment_ai_effects_container (the AI-effects edit screen: back, replace,
 * boost, the effect list, the error and the loading with its cancel; the share screen goes on top).
 */
class FragmentAiEffectsContainerBinding(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Typed only as View, so callers can set visibility and clicks but nothing class-specific.
     */
    val back: View = rootView.findViewById(R.id.aiEffectBack)
    val replace: View = rootView.findViewById(R.id.aiEffectReplace)
    val boost: View = rootView.findViewById(R.id.aiEffectBoost)
    val effectList: LinearLayout = rootView.findViewById(R.id.aiEffectList)
    val error: View = rootView.findViewById(R.id.aiEffectError)
    val loading: View = rootView.findViewById(R.id.aiEffectLoading)
    val cancel: View = rootView.findViewById(R.id.aiEffectCancel)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAiEffectsContainerBinding =
            FragmentAiEffectsContainerBinding(inflater.inflate(R.layout.fragment_ai_effects_container, null, false) as FrameLayout)
    }
}
