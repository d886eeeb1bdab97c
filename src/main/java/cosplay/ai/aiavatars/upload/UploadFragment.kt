/*
 * Screen of one upload that drives UploadViewModel and renders its process flow. onCreate copies
 * saved state back into the view model. onViewCreated seeds the correlation id from the arguments
 * and calls start, which either uploads anew or follows a running generation. render navigates to
 * the result list once the process reaches Completed. Two launchers swap the notify button for a
 * note once notifications are allowed.
 */
package cosplay.ai.aiavatars.upload

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import cosplay.ai.aiavatars.R
import cosplay.ai.aiavatars.common.data.model.common.UploadArgument
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.common.data.model.faceswap.response.UploadUrlDataResponse
import cosplay.ai.aiavatars.model.UploadUiModel
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentUploadBinding
import kotlinx.coroutines.launch
import support.getParcelableCompat

/**
 * Shows the upload and generation of a pack (arguments of the select-style direction:
 * `uploadArg`, `correlationId`) and opens its results once they are ready.
 */
@AndroidEntryPoint
class UploadFragment : Hilt_UploadFragment<FragmentUploadBinding>() {

    /**
     * The getter is renamed because a plain getViewModel() returning UploadViewModel would clash
     * on the JVM with the getViewModel() override below.
     */
    @get:JvmName("getUploadViewModel")
    val viewModel: UploadViewModel by viewModels()

    /**
     * On return from the settings screen the permission is checked again; 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    requireContext(), "android.permission.POST_NOTIFICATIONS"
                ) == 0
            ) onNotificationPermissionGranted()
        }

    /**
     * Both launchers are registered at construction, because registerForActivityResult must be
     * called before the fragment is created; a denial leaves the button shown.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onNotificationPermissionGranted()
        }

    override fun createBinding() = FragmentUploadBinding.inflate(layoutInflater, null, false)

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored into the view model before onViewCreated calls start, so after a restore start
        // sees the earlier process and correlation id instead of the idle state.
        savedInstanceState?.let { state ->
            (UploadProcessStateArgs.getUploadProcessState(state) as UploadProcess?)?.let { viewModel.process.value = it }
            (UploadUiModelArgs.getUploadUiModel(state) as UploadUiModel?)?.let { viewModel.uiModel.value = it }
            (UploadUrlDataArgs.getUploadUrlDataResponse(state) as UploadUrlDataResponse?)?.let {
                viewModel.uploadUrlDataResponse = it
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("upload_process_state", viewModel.process.value)
        outState.putParcelable("entity", viewModel.uiModel.value)
        outState.putParcelable("upload_url_data_response", viewModel.uploadUrlDataResponse)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val uploadArg = args.getParcelableCompat("uploadArg", UploadBaseArg::class.java)
        // A correlation id in the arguments stands for a generation already under way. It is
        // taken, with the route, only when the model has none yet, and Processing(0) makes start
        // follow it instead of uploading.
        args.getString("correlationId")?.let {
            if (viewModel.uiModel.value.correlationId == null) {
                viewModel.uiModel.value = viewModel.uiModel.value.copy(correlationId = it, route = uploadArg?.route)
                viewModel.process.value = UploadProcess.Processing(0)
            }
        }
        // Called on every view creation; start ignores the call while its job exists.
        viewModel.start(uploadArgument(uploadArg))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and resumes with the current value, so the screen
            // shows the latest step when it comes back.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.process.collect { render(it) }
            }
        }
    }

    /**
     * Each field falls back from the direct value to the collection's; e.g. a null route with a
     * collection routed r gives r. Per-person uris become strings, which pictureBody opens through
     * the content resolver when they start with content: or file:.
     */
    private fun uploadArgument(arg: UploadBaseArg?) = UploadArgument(
        productType = arg?.flowType,
        invoiceToken = arg?.purchaseToken,
        route = arg?.route ?: arg?.faceSwapCollection?.route,
        collectionId = arg?.collection_id ?: arg?.faceSwapCollection?.collectionId,
        imageList = arg?.listOfSelectedImage ?: arg?.selectedImages?.map { SelectedPicture(path = it) },
        genderType = arg?.genderType,
        skinType = arg?.skinType,
        faceSwapSelections = null,
        faceSwapCollection = arg?.faceSwapCollection,
        modelId = null,
        version = null,
        imageListMulti = arg?.images?.map { person -> person.map { SelectedPicture(path = it.uri.toString()) } },
        peopleList = arg?.people
    )

    private fun render(process: UploadProcess) {
        val binding = binding ?: return
        when (process) {
            UploadProcess.Idle -> binding.progressBar.progress = 0
            is UploadProcess.Uploading -> {
                // While pictures are sent, the bar stays at 0 and the text counts them, e.g. 2 of
                // 5.
                binding.progressBar.progress = 0
                binding.progressText.text = getString(R.string.upload_uploading, process.uploaded, process.total)
            }
            is UploadProcess.Processing -> {
                // The server's progress drives both the bar and the text; e.g. Processing(40)
                // shows 40.
                binding.progressBar.progress = process.progress
                binding.progressText.text = getString(R.string.upload_progress, process.progress)
            }
            UploadProcess.Completed -> {
                binding.progressBar.progress = 100
                openResults()
            }
            is UploadProcess.Failed -> binding.progressText.text = getString(R.string.upload_failed)
        }
    }

    private fun openResults() {
        // The result list gets only the correlation id, and nothing is navigated when
        // navigationCallbacks is null.
        val args = bundleOf("correlationId" to viewModel.uiModel.value.correlationId)
        navigationCallbacks?.navigateTo(object : NavDirections {
            override val actionId = R.id.action_upload_to_result_list
            override val arguments = args
        }, null)
    }

    /** The user will hear of the pack when it is ready: the button gives way to a note. */
    fun onNotificationPermissionGranted() {
        // binding is null once the view is destroyed, and then nothing changes.
        binding?.notifyButton?.hide()
        binding?.notifyText?.show()
    }
}
