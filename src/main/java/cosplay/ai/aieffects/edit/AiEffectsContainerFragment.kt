package cosplay.ai.aieffects.edit

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.elvalia.paywalllib.paywalls.calrator.PrivacyOrBackClickListener
import cosplay.ai.aieffects.edit.feature.edit.model.AiEffectEditFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cosplay.ai.aieffects.common.data.EffectsShareDataModel
import cosplay.ai.aieffects.edit.feature.edit.EditState
import cosplay.ai.aieffects.share.AiEffectShareFragmentResult
import cosplay.ai.aieffects.share.AiEffectShareViewModelNew
import databinding.FragmentAiEffectsContainerBinding
import kotlinx.coroutines.launch
import prefs.CoreSharedPref
import support.getParcelableCompat
import javax.inject.Inject

/**
 * Host of the AI-effects flow: shows the share screen for the effect result in its arguments,
 * closes on its back answer (home also closes the screens under it) and hands its paywall requests up under [PAYWALL_KEY]. [editState]
 * is processing while the share screen saves.
 */
class AiEffectsContainerFragment :
    Hilt_AiEffectsContainerFragment<FragmentAiEffectsContainerBinding, AiEffectsContainerViewModel>() {

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    /** Back on this screen; the back listener turns it off once nothing is loading. */
    var backCallback: OnBackPressedCallback? = null

    @get:JvmName("getContainerViewModel")
    val viewModel by lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())[AiEffectsContainerViewModel::class.java]
    }

    override fun createBinding() = FragmentAiEffectsContainerBinding.inflate(layoutInflater)

    override fun getViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = arguments?.getParcelableCompat(SHARE_KEY, EffectsShareDataModel::class.java) ?: return
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            PrivacyOrBackClickListener(this@AiEffectsContainerFragment, 1).onClick(null)
        }
        childFragmentManager.setFragmentResultListener(model.requestKey, viewLifecycleOwner) { _, bundle ->
            when (val result = bundle.getParcelableCompat(RESULT_KEY, AiEffectShareFragmentResult::class.java)) {
                AiEffectShareFragmentResult.BackClicked -> parentFragmentManager.popBackStack()
                AiEffectShareFragmentResult.HomeClicked ->
                    parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                is AiEffectShareFragmentResult.OpenPaywall -> sendPaywallRequest(result.request)
                is AiEffectShareFragmentResult.OpenPaywallSaveShare -> sendPaywallRequest(result.request)
                null -> Unit
            }
        }
        if (savedInstanceState == null) {
            val share = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, SHARE_SCREEN)
            share.arguments = Bundle().apply { putParcelable(SHARE_KEY, model) }
            childFragmentManager.beginTransaction().replace(view.id, share).commitNow()
        }
        val share = childFragmentManager.findFragmentById(view.id) ?: return
        val shareViewModel = ViewModelProvider(share, AiEffectShareViewModelNew.getInitializer())[AiEffectShareViewModelNew::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                shareViewModel.isSaving.collect { saving ->
                    viewModel.editState.value = if (saving) EditState.ProcessingState.SavingState() else EditState.IdleState()
                    viewModel.isAiEffectEditLoading.value = if (saving) AiEffectEditLoading(model.originalImage) else null
                }
            }
        }
    }

    fun sendResult(result: AiEffectEditFragmentResult) = when (result) {
        is AiEffectEditFragmentResult.ProBoostClicked -> sendPaywallRequest(result.paywallManagerParams)
        else -> setFragmentResult(EDIT_RESULT_KEY, Bundle().apply { putParcelable(EDIT_RESULT_KEY, result) })
    }

    private fun sendPaywallRequest(request: android.os.Parcelable) {
        setFragmentResult(PAYWALL_KEY, Bundle().apply { putParcelable(PAYWALL_KEY, request) })
    }

    companion object {
        const val SHARE_SCREEN = "cosplay.ai.aieffects.share.AiEffectShareFragmentNew"
        const val SHARE_KEY = "AI_EFFECT_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY"
        const val RESULT_KEY = "AI_EFFECT_SHARE_FRAGMENT_RESULT_BUNDLE_KEY"
        const val PAYWALL_KEY = "AI_EFFECT_PAYWALL_REQUEST_KEY"
        const val EDIT_RESULT_KEY = "AI_EFFECT_EDIT_FRAGMENT_RESULT_KEY"
    }
}
