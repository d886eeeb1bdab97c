/*
 * The skin step's screen. It lists a header and one row per SKIN_TYPES entry, and marks the row
 * that matches the view model's selectedSkin. A tap stores the type in the view model, re-marks
 * the rows and enables continue.
 */
package cosplay.ai.aiavatars.steps.selectskin

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.selectedmedia.ActionClickListener
import cosplay.ai.aiavatars.steps.common.StepFragment
import adapterdelegate.DelegateAdapter
import cosplay.ai.aiavatars.steps.selectskin.adapter.SkinTypeData
import cosplay.ai.aiavatars.steps.selectskin.adapter.SkinTypeHeaderData
import cosplay.ai.core.event.EventProvider
import databinding.SelectSkinTypeBinding
import skintype.SkinTypeDelegate
import skintype.SkinTypeHeaderDelegate

/**
 * The skin step: the user picks one of the skin types; continue (enabled once one is picked)
 * stores it and goes on to the selfie samples. The choice lives in the view model, so it outlives
 * this view.
 */
class SelectSkinTypeFragment : StepFragment<SelectSkinTypeBinding>() {

    /**
     * Scoped to this fragment, so selectedSkin survives view recreation and the rebuilt rows keep
     * their mark.
     */
    val viewModel: SelectSkinViewModel by viewModels()

    /**
     * Created once per fragment and reused by each new view.
     */
    private val skinTypeAdapter by lazy {
        DelegateAdapter(::onItemSelected, listOf(SkinTypeHeaderDelegate(), SkinTypeDelegate()))
    }

    override fun inflateBinding(): ViewBinding = SelectSkinTypeBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, not only the first.
        EventProvider.sendEvent(null, "selectSkinOpen")
        binding?.rwSelectSkinType?.apply {
            adapter = skinTypeAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        val packageName = requireContext().packageName
        // Each image is a resource URI built from the package name and the drawable's id. type is
        // passed explicitly because SkinTypeData's type would otherwise default to that URI
        // string; for example, the "black skin" row is marked when selectedSkin is "black skin".
        skinTypeAdapter.submitList(
            listOf(SkinTypeHeaderData(getString(R.string.select_skin_type))) +
                SKIN_TYPES.map { (type, drawable) ->
                    SkinTypeData("android.resource://$packageName/$drawable", type == viewModel.selectedSkin.value, type)
                }
        )
        // Enabled at once only when a skin was already picked, e.g. after the view was rebuilt.
        binding?.continueBtn?.isEnabled = viewModel.selectedSkin.value != null
        // The shared click listener gets this fragment and action 1.
        binding?.continueBtn?.setOnClickListener(ActionClickListener(this, 1))
    }

    /** Header rows are ignored; a skin row becomes the one chosen. */
    private fun onItemSelected(data: Any) {
        if (data !is SkinTypeData) return
        viewModel.selectedSkin.value = data.type
        // Rebuilds every skin row so that only the tapped type is enabled; the header row is kept
        // as it is.
        skinTypeAdapter.submitList(
            skinTypeAdapter.currentList.map { if (it is SkinTypeData) it.copy(enabled = it.type == data.type) else it }
        )
        binding?.continueBtn?.isEnabled = true
    }

    /**
     * The list order is the row order, and each string is the value stored as selectedSkin.
     */
    companion object {
        /** The skin types offered, each with its swatch. */
        val SKIN_TYPES = listOf(
            "porcelain skin" to R.drawable.skin_type_porcelain,
            "caucasian skin" to R.drawable.skin_type_caucasian,
            "moderate brown skin" to R.drawable.skin_type_moderate_brown,
            "black skin" to R.drawable.skin_type_black
        )
    }
}
