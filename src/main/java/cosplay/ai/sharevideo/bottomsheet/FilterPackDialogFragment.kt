/*
 * Bottom sheet that previews a PackFilter by tinting an image with the filter's colour matrix. The
 * filter can be set before the view exists; onViewCreated then applies it. Later changes go
 * through updateFilter, which does nothing while no view is alive. Its two buttons get click
 * listeners built with this fragment and the value 1.
 */
package cosplay.ai.sharevideo.bottomsheet

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.elvalia.surveylibnew.newsurvey.onboarding.step.MultiSelectionClickListener
import com.elvalia.surveylibnew.newsurvey.onboarding.step.MultiSelectionSkipClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import cosplay.ai.videomaker.gles.shader.filter.pack.PackFilter

/**
 * Bottom sheet of the video maker's picture adjustments: it previews [currentFilter]; its reset
 * button puts the neutral filter back and its apply button hands the filter to [listener].
 */
class FilterPackDialogFragment : BottomSheetDialogFragment() {

    fun interface Listener {
        fun onFilterPackSelected(filterPack: PackFilter)
    }

    var listener: Listener? = null

    var currentFilter: PackFilter? = null

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var preview: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.filter_pack_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preview = view.findViewById(R.id.filterPackPreview)
        view.findViewById<View>(R.id.filterPackReset).setOnClickListener(MultiSelectionClickListener(this, 1))
        view.findViewById<View>(R.id.filterPackApply).setOnClickListener(MultiSelectionSkipClickListener(this, 1))
        currentFilter?.let { updateFilter(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the view here keeps the fragment from holding a destroyed view, and
        // updateFilter then does nothing.
        preview = null
    }

    /** Shows [filter] on the preview. */
    fun updateFilter(filter: PackFilter) {
        // The matrix is read again on every call, so the preview shows the filter's state at the
        // time of the call.
        preview?.colorFilter = ColorMatrixColorFilter(filter.colorMatrix())
    }
}
