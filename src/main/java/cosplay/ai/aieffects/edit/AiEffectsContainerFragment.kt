/*
 * Connects the container screen to its view model through fragment results and state flows. The
 * gallery result feeds load, a tap on a listed variant calls apply, and the finished model comes
 * back as a flow that swaps in the share fragment by class name. The share fragment's answers
 * arrive on the child fragment manager, and its view model's saving flag is copied into the
 * container's edit state. Gallery and paywall answers come back on the parent manager, and
 * navigation goes through the host's callbacks.
 */
package cosplay.ai.aieffects.edit

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.paywalllib.paywalls.calrator.CloseOrBoostClickListener
import com.elvalia.paywalllib.paywalls.calrator.PrivacyOrBackClickListener
import com.elvalia.paywalllib.paywalls.calrator.TermOrReplaceClickListener
import cosplay.ai.aiavatars.steps.common.GalleryRequest
import cosplay.ai.aiavatars.steps.common.PaywallRequest
import cosplay.ai.aieffects.common.data.EffectsShareDataModel
import cosplay.ai.aieffects.edit.feature.edit.EditState
import cosplay.ai.aieffects.edit.feature.edit.model.AiEffectEditFragmentResult
import cosplay.ai.aieffects.share.AiEffectShareFragmentResult
import cosplay.ai.aieffects.share.AiEffectShareViewModelNew
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import databinding.FragmentAiEffectsContainerBinding
import kotlinx.coroutines.launch
import prefs.CoreSharedPref
import support.getParcelableCompat
import javax.inject.Inject

/**
 * The AI-effects edit screen (main graph destination): opens the gallery for a photo, lists the
 * effects that the list request gives for it, applies the one tapped (loading with cancel, error
 * on failure) and shows the share screen with the result. Back leaves, replace reopens the
 * gallery, the boost opens the paywall host with its request ([PAYWALL_KEY]).
 */
class AiEffectsContainerFragment :
    Hilt_AiEffectsContainerFragment<FragmentAiEffectsContainerBinding, AiEffectsContainerViewModel>() {

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    /** Back on this screen; the back listener turns it off once nothing is loading. */
    var backCallback: OnBackPressedCallback? = null

    /**
     * Given its own JVM name because the property getter would otherwise clash with the
     * getViewModel() override, which has the same signature.
     */
    @get:JvmName("getContainerViewModel")
    val viewModel: AiEffectsContainerViewModel by viewModels()

    override fun createBinding() = FragmentAiEffectsContainerBinding.inflate(layoutInflater)

    override fun getViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // System back runs the same listener as the back button, so both follow one path, and the
        // callback goes away with the view's lifecycle.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            PrivacyOrBackClickListener(this@AiEffectsContainerFragment, 1).onClick(null)
        }
        binding.back.setOnClickListener(PrivacyOrBackClickListener(this, 1))
        binding.replace.setOnClickListener(TermOrReplaceClickListener(this, 1))
        binding.boost.setOnClickListener(CloseOrBoostClickListener(this, 1))
        binding.cancel.setOnClickListener { viewModel.cancel() }
        // The result is read under the key that openGallery passes for both request and result. A
        // single pick loads it. Anything else leaves only while no photo is loaded, so dismissing
        // the first gallery exits the screen, while dismissing a replace keeps the current photo.
        setFragmentResultListener(GALLERY_KEY) { _, bundle ->
            when (val picked = bundle.getParcelableCompat(GALLERY_KEY, GalleryFragmentResult::class.java)) {
                is GalleryFragmentResult.Selected.SingleSelection -> viewModel.load(picked.uri)
                else -> if (viewModel.photo == null) leave()
            }
        }
        // Only a purchase counts: boosted then hides the boost button through the collector below,
        // and any other answer leaves the button shown.
        setFragmentResultListener(PAYWALL_KEY) { _, bundle ->
            val answer = bundle.getParcelableCompat(PaywallManagerFragment.RESULT_KEY, CosplayPaywallResultAction::class.java)
            if (answer is CosplayPaywallResultAction.Purchased) viewModel.boosted.value = true
        }
        // Share answers arrive on the child manager under the request key stored in the share
        // model. Home pops back to the home destination and keeps it on the stack, and a missing
        // result does nothing.
        childFragmentManager.setFragmentResultListener(AiEffectsContainerViewModel.SHARE_REQUEST, viewLifecycleOwner) { _, bundle ->
            when (val result = bundle.getParcelableCompat(RESULT_KEY, AiEffectShareFragmentResult::class.java)) {
                AiEffectShareFragmentResult.BackClicked -> leave()
                AiEffectShareFragmentResult.HomeClicked -> NavHostFragment.findNavController(this).popBackStack(R.id.homeFragment, false)
                is AiEffectShareFragmentResult.OpenPaywall -> openPaywall(result.request)
                is AiEffectShareFragmentResult.OpenPaywallSaveShare -> openPaywall(result.request)
                null -> Unit
            }
        }
        // After recreation the child manager restores the share fragment but not its saving
        // observer, so the observer is attached again here.
        childFragmentManager.findFragmentById(R.id.aiEffectsContainer)?.let { observeShare(it) }
        // Each collector starts whenever the view reaches STARTED and stops below it, so the views
        // change only while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.editState.collect { state ->
                        binding.loading.isVisible = state is EditState.LoadingState
                        // Processing and idle states hide loading, cancel and error alike; cancel
                        // shows only for a loading state with showCancel set.
                        binding.cancel.isVisible = (state as? EditState.LoadingState)?.showCancel == true
                        binding.error.isVisible = state is EditState.ErrorState
                    }
                }
                launch { viewModel.effects.collect { showEffects(it) } }
                launch { viewModel.boosted.collect { binding.boost.isVisible = !it } }
                launch {
                    viewModel.result.collect { model ->
                        model ?: return@collect
                        // The result is cleared before it is shown, because a state flow hands its
                        // current value to every new collector and a restart would otherwise open
                        // the share screen again.
                        viewModel.result.value = null
                        showShare(model)
                    }
                }
            }
        }
        // The flag lives in the view model, so a recreated view doesn't reopen the gallery;
        // posting runs the navigation after this setup returns.
        if (!viewModel.galleryOpened) view.post { openGallery() }
    }

    private fun showEffects(effects: List<Pair<String?, com.elvalia.aifilterslib.operations.aieffect.datasource.remote.aieffectlist.model.VariantData>>) {
        // Returns when there is no view. Otherwise the list is rebuilt from scratch with one label
        // per variant, and a tap applies that variant with its effect's id.
        val list = binding?.effectList ?: return
        list.removeAllViews()
        effects.forEach { (effectId, variant) ->
            list.addView(TextView(requireContext()).apply {
                text = variant.name
                setOnClickListener { viewModel.apply(effectId, variant) }
            })
        }
    }

    private fun showShare(model: EffectsShareDataModel) {
        // The fragment is built from a class-name string, so renaming the share class fails only
        // at run time. commitNow attaches it at once, which the view model lookup in observeShare
        // needs.
        val share = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, SHARE_SCREEN)
        share.arguments = bundleOf(SHARE_KEY to model)
        childFragmentManager.beginTransaction().replace(R.id.aiEffectsContainer, share).commitNow()
        observeShare(share)
    }

    // The edit state is processing while the share screen saves.
    private fun observeShare(share: Fragment) {
        // Taken from the share fragment's own store, so it is the instance kept there for that
        // class. Saving maps to the saving state plus the original image; not saving maps to idle
        // and null.
        val shareViewModel = ViewModelProvider(share, AiEffectShareViewModelNew.getInitializer())[AiEffectShareViewModelNew::class.java]
        val original = share.arguments?.getParcelableCompat(SHARE_KEY, EffectsShareDataModel::class.java)?.originalImage
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareViewModel.isSaving.collect { saving ->
                    viewModel.editState.value = if (saving) EditState.ProcessingState.SavingState() else EditState.IdleState()
                    viewModel.isAiEffectEditLoading.value = if (saving) AiEffectEditLoading(original) else null
                }
            }
        }
    }

    private fun openGallery() {
        viewModel.galleryOpened = true
        val request = GalleryRequest(GallerySelectionType.Single(selectionScreenVisualsEnabled = true), GALLERY_KEY, GALLERY_KEY, FaceDetectionConfig(Int.MAX_VALUE))
        navigationCallbacks?.navigateTo(request, null)
    }

    private fun openPaywall(request: PaywallManagerFragmentRequest) = navigationCallbacks?.navigateTo(PaywallRequest(request), null)

    private fun leave() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * Maps the screen's requests onto the same leave, gallery and paywall paths that the share
     * answers use; the sealed when needs a branch for each new case.
     */
    fun sendResult(result: AiEffectEditFragmentResult) {
        when (result) {
            AiEffectEditFragmentResult.BackClicked -> leave()
            AiEffectEditFragmentResult.ReplaceMediaClicked -> openGallery()
            is AiEffectEditFragmentResult.ProBoostClicked -> openPaywall(result.paywallManagerParams)
        }
    }

    companion object {
        const val SHARE_SCREEN = "cosplay.ai.aieffects.share.AiEffectShareFragmentNew"
        const val SHARE_KEY = "AI_EFFECT_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY"
        const val RESULT_KEY = "AI_EFFECT_SHARE_FRAGMENT_RESULT_BUNDLE_KEY"
        const val PAYWALL_KEY = "AI_EFFECT_PAYWALL_REQUEST_KEY"
        const val GALLERY_KEY = "AI_EFFECT_GALLERY_REQUEST_KEY"
    }
}
