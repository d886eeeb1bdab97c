package databinding

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout/fragment_ai_effects_container (the AI-effects flow's host).
 */
class FragmentAiEffectsContainerBinding(private val rootView: FrameLayout) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAiEffectsContainerBinding =
            FragmentAiEffectsContainerBinding(inflater.inflate(R.layout.fragment_ai_effects_container, null, false) as FrameLayout)
    }
}
