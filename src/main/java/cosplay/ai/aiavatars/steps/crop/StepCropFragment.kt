/*
 * Shows a crop screen for one picture from the fragment arguments, where the user pans and zooms
 * inside one of two aspect ratios and then saves the cropped area. The fragment passes the picture
 * path to FaceCropViewModel, draws the bitmap and face rectangles it publishes onto cropImage, and
 * asks it to save cropRect when continueBtn is tapped. StepCropViewModel holds the argument data,
 * the pair of crop ratios with their selection flags, the event logger and the result. Every exit
 * sets viewModel.result as a fragment result under the arguments' request key and then pops the
 * back stack. The window goes edge-to-edge with a black navigation bar in onAttach and is restored
 * in onDestroy.
 */
package cosplay.ai.aiavatars.steps.crop

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.NavBarLightDisabler
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding.NavBarLightEnabler
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import avatars.R.drawable as DrawableIds
import avatars.R.string as StringIds
import avatars.R.color as TextColorIds
import cosplay.ai.aiavatars.steps.crop.model.StepCropFragmentResultData
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.facecrop.FaceCropViewModel
import cosplay.ai.facecrop.model.AspectRatio
import cosplay.ai.facecrop.model.FaceCropRequest
import cosplay.ai.facecrop.model.FaceCropResultData
import cosplay.ai.facecrop.model.FaceModifyResult
import dagger.hilt.android.AndroidEntryPoint
import databinding.CropFragmentViews
import bitmaploader.BitmapLoadResult
import shared.StepSharedViewModel
import theme.R.color as ColorIds
import java.util.UUID

@AndroidEntryPoint
class StepCropFragment :
    BaseFragment<CropFragmentViews, StepCropViewModel>() {

    /**
     * Fragment-scoped, so the crop ratio flags, fragmentData and result live as long as this
     * screen's back stack entry.
     */
    override val viewModel: StepCropViewModel by viewModels()

    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity.
     */
    private val stepSharedViewModel by activityViewModels<StepSharedViewModel>()

    /**
     * Fragment-scoped crop engine: it loads the bitmap, finds faces and saves the crop, and
     * reports each step through the LiveData observed in onViewCreated.
     */
    val faceCropViewModel: FaceCropViewModel by viewModels()

    override fun inflateBinding(): CropFragmentViews {
        return CropFragmentViews.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Passing this fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed, so system back is intercepted only while the screen is alive.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val stepCropArguments = StepCropArguments.from(requireArguments())
                    // The request key is used both as the result key and as the bundle key, so the
                    // listener reads the value back with the same string. If no crop has finished
                    // yet, this sends whatever viewModel.result currently holds.
                    setFragmentResult(
                        stepCropArguments.requestKey,
                        bundleOf(
                            StepCropArguments.from(requireArguments()).requestKey
                                    to viewModel.result
                        )
                    )
                    // The result is set before popping, so it is already stored when the previous
                    // destination resumes and its listener runs.
                    findNavController().popBackStack()
                }
            }
        )
        // Turns off system window fitting so content draws behind the bars; the insets listener
        // installed in onViewCreated receives the insets, and onDestroy turns fitting back on.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        try {
            // Black navigation bar on this screen
            requireActivity().window.navigationBarColor = Color.parseColor("#FF000000")

            // Update navigation bar appearance based on theme
            val uiModeManager =
                requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            // Only the night mask bits of uiMode are compared. Undefined mode, or a null from the
            // safe-call chain, matches neither branch and leaves the bar as is.
            when (uiModeManager) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    // Dark theme - nothing to change
                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    // Light theme
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // insetsController exists only from API 30 (R), hence the version check;
                        // on older versions the light-bar flag is not touched.
                        requireActivity().window.insetsController?.let { controller ->
                            NavBarLightDisabler.disableLightNavigationBars(controller)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Ignored
        }
    }

    override fun onDestroy() {
        // Undoes the edge-to-edge change from onAttach before the activity shows the next screen.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
        try {
            // Update navigation bar appearance based on theme
            val uiModeManager =
                requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            // Mirrors onAttach: in light theme the light navigation bar appearance is enabled
            // again, dark or undefined mode skips it.
            when (uiModeManager) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    // Dark theme - nothing to change
                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    // Light theme
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requireActivity().window.insetsController?.let { controller ->
                            NavBarLightEnabler.enableLightNavigationBars(controller)
                        }
                    }
                }
            }
            // Replaces the black bar set in onAttach with the theme's colorPrimary; any exception
            // here, for example from a detached fragment, is swallowed.
            requireActivity().window.navigationBarColor =
                ContextCompat.getColor(requireContext(), ColorIds.colorPrimary)
        } catch (e: Exception) {
            // Ignored
        }
        // super.onDestroy is called last so the window is restored while the activity is still
        // reachable.
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        viewBinding?.let {
            // Installed only when a binding exists; StepCropInsetsListener receives the window
            // insets for the root view.
            ViewCompat.setOnApplyWindowInsetsListener(view, StepCropInsetsListener(it))
        }


        // Retrieve data from arguments
        val stepCropArguments = StepCropArguments.from(requireArguments())
        // Must run before setInitialData below, which reads the picture path from fragmentData.
        viewModel.fragmentData = stepCropArguments.data


        viewBinding?.faceText?.text =  requireContext().resources.getString(StringIds.move_zoom_the_image)

        viewBinding?.faceText?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                TextColorIds.textColorValid
            )
        )

        viewBinding?.faceText?.setBackgroundResource(ColorIds.transparent)

        viewBinding?.continueBtn2?.isEnabled = true
        viewBinding?.continueBtn2?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                TextColorIds.textColorButton
            )
        )

        // Idle is ignored. Error and Success both call consumeSavedPath first, log both crop
        // events for the ratio in use, set a result and leave the screen.
        faceCropViewModel.savedPathLiveData.observe(viewLifecycleOwner) {
            if (it != FaceCropResultData.Idle) {
                if (it is FaceCropResultData.Error) {
                    faceCropViewModel.consumeSavedPath()
                    val data = viewModel.cropRatios
                    // The ratio whose flag is set wins; if neither flag is set, second is chosen.
                    // Example: first.isSelected false and second.isSelected false gives second.
                    val selectedRatio =
                        if (data.first.isSelected) data.first else data.second
                    viewModel.eventLogger.trackFaceCropApplyClick(
                        selectedRatio.eventName
                    )
                    viewModel.eventLogger.trackFaceCropApplied(
                        selectedRatio.eventName
                    )
                    // A failed save still closes the screen, reporting Fail to the caller instead
                    // of staying here.
                    viewModel.result = StepCropFragmentResultData.Fail
                    setFragmentResult(
                        StepCropArguments.from(requireArguments()).requestKey,
                        bundleOf(
                            StepCropArguments.from(requireArguments()).requestKey
                                    to viewModel.result
                        )
                    )
                    findNavController().popBackStack()
                } else if (it is FaceCropResultData.Success) {
                    faceCropViewModel.consumeSavedPath()
                    val data = viewModel.cropRatios
                    val selectedRatio =
                        if (data.first.isSelected) data.first else data.second
                    viewModel.eventLogger.trackFaceCropApplyClick(
                        selectedRatio.eventName
                    )
                    viewModel.eventLogger.trackFaceCropApplied(
                        selectedRatio.eventName
                    )
                    // When savedPath is null, viewModel.result keeps its earlier value and that
                    // value is sent. The saved file is used as both path and realPath with
                    // rotation 0, and imageId is the hash of a random UUID, so each crop gets a
                    // new Int id.
                    it.savedPath?.let { savedPath ->
                        viewModel.result = StepCropFragmentResultData.Success(
                            SelectedPicture(
                                path = savedPath,
                                rotation = 0,
                                imageId = UUID.randomUUID().hashCode(),
                                realPath = savedPath
                            )
                        )
                    }
                    setFragmentResult(
                        StepCropArguments.from(requireArguments()).requestKey,
                        bundleOf(
                            StepCropArguments.from(requireArguments()).requestKey
                                    to viewModel.result
                        )
                    )
                    findNavController().popBackStack()
                }
            }
        }

        // Only successful loads update the view; other load results leave cropImage unchanged.
        faceCropViewModel.bitmapLoadResultLiveData.observe(viewLifecycleOwner) {
            if (it is BitmapLoadResult.Success) {
                viewBinding?.cropImage?.setBitmap(it.data.bitmap)
            }
        }

        // Any result other than Success clears the faces, with an empty list and a null rect, so
        // stale rectangles from an earlier image are not drawn.
        faceCropViewModel.faceModifyResultLiveData.observe(viewLifecycleOwner) {
            if (it is FaceModifyResult.Success) {
                viewBinding?.cropImage?.setFaceList(it.originalFaceRectList)
                viewBinding?.cropImage?.setFaceRect(it.unionFaceSquare)
            } else {
                viewBinding?.cropImage?.setFaceList(emptyList())
                viewBinding?.cropImage?.setFaceRect(null)
            }
        }

        // Starts loading. If fragmentData or its picture is null, orEmpty passes an empty path.
        // The observers above are already registered, so their results reach the view.
        faceCropViewModel.setInitialData(
            FaceCropRequest(
                filePath = viewModel.fragmentData?.selectedPicture?.realPath.orEmpty(),
                aspectMaxRatio = 0.4f
            )
        )
        // The on-screen back button does the same as system back: it sends the current result and
        // pops.
        viewBinding?.backButton?.setOnClickListener {
            setFragmentResult(
                StepCropArguments.from(requireArguments()).requestKey,
                bundleOf(
                    StepCropArguments.from(requireArguments()).requestKey
                            to viewModel.result
                )
            )
            findNavController().popBackStack()
        }


        viewBinding?.continueBtn?.setOnClickListener {
            // cropRect may be null when the binding or view is missing; the outcome arrives
            // through savedPathLiveData above.
            faceCropViewModel.savePath(viewBinding?.cropImage?.cropRect)
        }


        // Opens with the first ratio selected. The lines down to the icon916 filter repeat the
        // selected169 click handler, so the first state matches a tap on selected169.
        viewModel.cropRatios.first.isSelected = true
        viewModel.cropRatios.second.isSelected = false

        // A ratio click event is logged for this default selection too, not only for user taps.
        viewModel.eventLogger.trackRatioItemClick(viewModel.cropRatios.first.eventName)

        // A null aspectRatio falls back to ASPECT_FREE, meaning a crop with no fixed ratio.
        viewModel.cropRatios.first.aspectRatio?.let {
            viewBinding?.cropImage?.setAspectRatio(it)
        } ?: viewBinding?.cropImage?.setAspectRatio(AspectRatio.ASPECT_FREE)

        viewBinding?.selected169?.setBackgroundResource(DrawableIds.bg_crop_list_30_selected)
        viewBinding?.tv169?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                ColorIds.cropSurfaceOnto
            )
        )
        viewBinding?.icon169?.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                ColorIds.cropSurfaceOnto
            ), PorterDuff.Mode.SRC_IN
        )

        viewBinding?.selected916?.setBackgroundResource(DrawableIds.bg_crop_list_30_not_selected)
        viewBinding?.tv916?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                ColorIds.cropSurfaceOntoNo
            )
        )
        viewBinding?.icon916?.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                ColorIds.cropSurfaceOntoNo
            ), PorterDuff.Mode.SRC_IN
        )

        // Selecting selected169 sets first and clears second, so exactly one flag is true. The
        // savedPath observer relies on these flags to choose the ratio it logs.
        viewBinding?.selected169?.setOnClickListener {
            viewModel.cropRatios.first.isSelected = true
            viewModel.cropRatios.second.isSelected = false

            viewModel.eventLogger.trackRatioItemClick(viewModel.cropRatios.first.eventName)

            // Same null fallback to ASPECT_FREE as the default setup above.
            if (viewModel.cropRatios.first.aspectRatio != null) {
                viewBinding?.cropImage?.setAspectRatio(
                    viewModel.cropRatios.first.aspectRatio!!
                )
            } else {
                viewBinding?.cropImage?.setAspectRatio(AspectRatio.ASPECT_FREE)
            }

            // The selected item gets the selected background and cropSurfaceOnto colors; the other
            // gets the not-selected background and cropSurfaceOntoNo.
            viewBinding?.selected169?.setBackgroundResource(DrawableIds.bg_crop_list_30_selected)
            viewBinding?.tv169?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cropSurfaceOnto
                )
            )
            viewBinding?.icon169?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cropSurfaceOnto
                ), PorterDuff.Mode.SRC_IN
            )

            viewBinding?.selected916?.setBackgroundResource(DrawableIds.bg_crop_list_30_not_selected)
            viewBinding?.tv916?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cropSurfaceOntoNo
                )
            )
            viewBinding?.icon916?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cropSurfaceOntoNo
                ), PorterDuff.Mode.SRC_IN
            )
        }

        // Mirror of the selected169 handler: second becomes the selected ratio and first is
        // cleared, with the styles swapped.
        viewBinding?.selected916?.setOnClickListener {
            viewModel.cropRatios.first.isSelected = false
            viewModel.cropRatios.second.isSelected = true

            viewModel.eventLogger.trackRatioItemClick(viewModel.cropRatios.second.eventName)

            // A null aspectRatio on the second ratio also falls back to ASPECT_FREE.
            if (viewModel.cropRatios.second.aspectRatio != null) {
                viewBinding?.cropImage?.setAspectRatio(
                    viewModel.cropRatios.second.aspectRatio!!
                )
            } else {
                viewBinding?.cropImage?.setAspectRatio(AspectRatio.ASPECT_FREE)
            }

            viewBinding?.selected916?.setBackgroundResource(DrawableIds.bg_crop_list_30_selected)
            viewBinding?.tv916?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cropSurfaceOnto
                )
            )
            viewBinding?.icon916?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cropSurfaceOnto
                ), PorterDuff.Mode.SRC_IN
            )

            viewBinding?.selected169?.setBackgroundResource(DrawableIds.bg_crop_list_30_not_selected)
            viewBinding?.tv169?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cropSurfaceOntoNo
                )
            )
            viewBinding?.icon169?.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cropSurfaceOntoNo
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }
}
