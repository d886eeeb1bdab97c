/*
 * Three launchers, registered when the fragment is constructed, carry the picture flows. The
 * permission request runs the action parked in cameraResult, the camera writes to cameraUri, and
 * an external app returns one or many URIs. Every picked URI ends in onPicked, which either adds
 * it to the view model's selection or, for a single selection, copies it off the main thread and
 * answers through sendResult. An app chosen in the picker arrives as a fragment result and opens
 * through openApp. The view model is set up in onCreate, before anything reads its galleryRequest.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import cosplay.ai.core.extensions.ImageUriSaver
import cosplay.ai.gallery.GalleryViewModel
import gallery.GalleryIntentFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import support.getParcelableCompat
import java.util.UUID

/**
 * The gallery screen: opened with a GalleryRequest (its navigation arguments), it lets the user
 * take pictures with the camera or pick them in another app, and answers its caller with a
 * [GalleryFragmentResult] under the request's keys: a single selection at once (the picture copied
 * to a file, its path), a multiple one when the user applies it, [GalleryFragmentResult.Cancelled]
 * on back.
 */
class GalleryFragment : Fragment() {

    /**
     * Scoped to this fragment; it holds the request and the selected items that the strip and the
     * apply button observe.
     */
    val galleryFragmentViewModel: GalleryViewModel by viewModels()

    /** Runs once the permissions asked through [resultLauncher] are all granted. */
    var cameraResult: (() -> Unit)? = null

    /** Where the camera writes the picture being taken. */
    var cameraUri: Uri? = null

    /**
     * pending is read and cleared before the check, so each answer runs a parked action at most
     * once.
     */
    val resultLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            val pending = cameraResult
            cameraResult = null
            // An empty map, as on a cancelled request, would pass all() vacuously, so it counts as
            // a denial: {CAMERA=true} runs the action, while {} drops it.
            if (grants.isNotEmpty() && grants.values.all { it }) pending?.invoke()
        }

    /**
     * cameraUri is read when the result arrives, not at launch, so a value restored in onCreate
     * after recreation still finds the picture.
     */
    val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
            val uri = cameraUri
            if (saved && uri != null) onPicked(listOf(uri))
        }

    private val pickLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Cancelling, or returning no intent, leaves the screen as it is.
            if (result.resultCode != Activity.RESULT_OK || data == null) return@registerForActivityResult
            val clipData = data.clipData
            // ClipData wins when present: three picked pictures give three items and three URIs.
            // Otherwise the single data URI is used.
            val uris = if (clipData != null) {
                (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
            } else {
                listOfNotNull(data.data)
            }
            // onPicked reads uris.first(), so an empty list must not reach it.
            if (uris.isNotEmpty()) onPicked(uris)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before anything reads galleryRequest; a missing argument makes
        // requireArguments or galleryRequestOf throw here.
        galleryFragmentViewModel.setUp(galleryRequestOf(requireArguments()), requireContext())
        // Null on first creation. It is restored afterwards so that a camera result arriving after
        // recreation still has its target.
        cameraUri = savedInstanceState?.getParcelableCompat(KEY_CAMERA_URI, Uri::class.java)

        // Bound to this fragment's lifecycle; a back press then does what a click on the back
        // image does.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                FragmentActionClickListener(this@GalleryFragment, FragmentActionClickListener.GalleryButtonActionId).onClick(null)
            }
        })

        // The app picker answers on the fragment manager it was shown on: this one's parent.
        parentFragmentManager.setFragmentResultListener(PICKER_REQUEST_KEY, this) { _, bundle ->
            val app = bundle.getParcelableCompat(PICKER_BUNDLE_KEY, GallerySelectionApp::class.java)
                ?: return@setFragmentResultListener
            openApp(app)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.gallerylib_fragment_gallery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.imageViewGalleryBack)
            .setOnClickListener(FragmentActionClickListener(this, FragmentActionClickListener.GalleryButtonActionId))
        view.findViewById<TextView>(R.id.textViewAlbums).setOnClickListener(ToggleActionClickListener(this, 0))
        val cameraButton = view.findViewById<ConstraintLayout>(R.id.layoutCamera)
        cameraButton.setOnClickListener(MultiActionClickListener(0, this, cameraButton))
        val appsButton = view.findViewById<ConstraintLayout>(R.id.layoutOtherApps)
        appsButton.setOnClickListener(GalleryLaunchClickListener(0, this, appsButton))

        val applyButton = view.findViewById<TextView>(R.id.textViewApply)
        // A single selection answers as soon as a picture is picked, so it shows neither the apply
        // button nor the strip.
        val multiple = galleryFragmentViewModel.galleryRequest.KEYGALLERYSELECTIONTYPE is GallerySelectionType.Multiple
        applyButton.visibility = if (multiple) View.VISIBLE else View.GONE
        applyButton.setOnClickListener { applySelection() }
        // A multiple pick shows the pictures picked so far in a strip, each with its remove button.
        val selectedList = view.findViewById<SelectedMediaListView>(R.id.selectedMediaListView)
        selectedList.visibility = if (multiple) View.VISIBLE else View.GONE
        selectedList.setOnApplyMultiSelectionListener { applySelection() }
        selectedList.setOnItemRemoveClicked { galleryFragmentViewModel.removeItem(it.mediaUri) }
        // Bound to viewLifecycleOwner, so each view gets its own observer. Below the minimum, the
        // apply button is only dimmed, and applySelection checks the minimum again.
        galleryFragmentViewModel.selectedItems.observe(viewLifecycleOwner) { items ->
            applyButton.alpha = if (galleryFragmentViewModel.isMinSelectionReached()) 1f else 0.6f
            if (multiple) {
                val request = galleryFragmentViewModel.galleryRequest
                // Each item's position becomes its index, and its id, as text, becomes its key.
                selectedList.setMediaItems(
                    SelectedMediaListViewState(
                        request.minSelectionCount(),
                        request.maxSelectionCount(),
                        items.mapIndexed { index, item -> SelectedMediaItemViewState(item.id.toString(), item.uri, index) }
                    )
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CAMERA_URI, cameraUri)
    }

    /** True while the camera permission, which the app declares, is not granted. */
    fun needsCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED

    /** Hands [result] to the caller under the request's keys and leaves the screen. */
    fun sendResult(result: GalleryFragmentResult) {
        // Inside a NavHostFragment, its NavController pops. Any other parent falls back to the
        // fragment manager, because a false pop is not null.
        val request = galleryFragmentViewModel.galleryRequest
        // The result is set before popping, so the caller's listener receives it once the caller
        // is started again.
        setFragmentResult(request.FRAGMENTRESULTOBSERVEKEY, bundleOf(request.FRAGMENTRESULTBUNDLEKEY to result))
        (parentFragment as? NavHostFragment)?.navController?.popBackStack()
            ?: parentFragmentManager.popBackStack()
    }

    /** Hands back the pictures picked so far, once the request's minimum is reached. */
    fun applySelection() {
        // Below the minimum, the click does nothing.
        if (galleryFragmentViewModel.isMinSelectionReached()) {
            sendResult(GalleryFragmentResult.Selected.MultipleSelection(galleryFragmentViewModel.selectedItems.value.orEmpty()))
        }
    }

    private fun openApp(app: GallerySelectionApp) {
        // Always asks for images, using the request's selection type and the chosen app.
        val intent = GalleryIntentFactory.createIntent(
            GalleryMediaType.IMAGE, galleryFragmentViewModel.galleryRequest.KEYGALLERYSELECTIONTYPE, app
        )
        // When no app can take the intent, the user gets a toast.
        try {
            pickLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.gallerylib_message_no_app, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A single selection answers at once with the picture copied to a file; a multiple one keeps
     * the pictures until applied.
     */
    private fun onPicked(uris: List<Uri>) {
        // For a multiple selection, the URIs only join the view model's selection; applySelection
        // sends the result later.
        if (galleryFragmentViewModel.galleryRequest.KEYGALLERYSELECTIONTYPE is GallerySelectionType.Multiple) {
            galleryFragmentViewModel.addItems(uris)
            return
        }
        // For a single selection, the first URI is used and any others are ignored.
        val uri = uris.first()
        // Taken up front so the coroutine needs no requireContext call, which throws once the
        // fragment is detached.
        val context = requireContext().applicationContext
        // The coroutine is cancelled with the fragment's lifecycle, in which case neither a result
        // nor a toast follows.
        lifecycleScope.launch {
            // The copy runs on the IO dispatcher; the branch below resumes on the main thread.
            val path = withContext(Dispatchers.IO) {
                ImageUriSaver.save(context, uri, UUID.randomUUID().hashCode())
            }
            // A null path means the copy failed: the user sees a toast and stays on the screen to
            // pick again.
            if (path != null) {
                sendResult(GalleryFragmentResult.Selected.SingleSelection(path))
            } else {
                Toast.makeText(context, R.string.gallerylib_message_read_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val KEY_CAMERA_URI = "KEY_CAMERA_URI"
        /**
         * The picker listener fires only for results set under this key, with the app under
         * PICKER_BUNDLE_KEY.
         */
        private const val PICKER_REQUEST_KEY = "PICKER_FRAGMENT_RESULT_OBSERVE_KEY"
        private const val PICKER_BUNDLE_KEY = "PICKER_FRAGMENT_RESULT_BUNDLE_KEY"
    }
}
