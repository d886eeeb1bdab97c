package cosplay.ai.aiavatars.steps.selectstyle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.result.ResultDao
import cosplay.ai.core.base.ui.BaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSelectStyleBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel

/**
 * Picks the styles of an animated pack, then goes on to the upload with the picked products.
 */
@AndroidEntryPoint
class SelectStyleFragment : Hilt_SelectStyleFragment<FragmentSelectStyleBinding, BaseViewModel>() {

    @Inject
    lateinit var remoteConfig: RemoteConfigViewModel

    @Inject
    lateinit var repository: ResultDao

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    private val selectStyleViewModel: SelectStyleViewModel by viewModels()

    fun styleViewModel(): SelectStyleViewModel = selectStyleViewModel

    override fun createBinding() = FragmentSelectStyleBinding.inflate(layoutInflater, null, false)

    override fun getViewModel(): BaseViewModel = selectStyleViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectStyleViewModel.load()
        binding?.continueContainer?.setOnClickListener { openUpload() }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                selectStyleViewModel.selectedStyles.collect { selected ->
                    binding?.continueContainer?.isEnabled = selected.isNotEmpty()
                }
            }
        }
    }

    /** Goes on to the upload with the picked styles as the pack's products. */
    fun openUpload() {
        if (selectStyleViewModel.selectedStyles.value.isEmpty()) return
        val uploadArg = SelectStyleFragmentArgs.fromBundle(requireArguments()).uploadArg
        navigationCallbacks?.navigateTo(
            ActionSelectStyleToUploadNav(
                uploadArg.copy(animateDiffProducts = selectStyleViewModel.selectedProducts()),
                null,
                null
            ),
            null
        )
    }
}
