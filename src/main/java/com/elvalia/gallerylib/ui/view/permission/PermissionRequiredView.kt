/*
 * Shows a prompt asking for photo access; it is hidden by default and driven entirely by
 * setPermissionState. A first denial offers to allow access, and a permanent denial points the
 * user to the app settings. A granted or partially granted state hides the view. Clicks on the
 * action text go to a PermissionClickListener that wraps the caller's block, so this view does not
 * decide what the click does.
 */
package com.elvalia.gallerylib.ui.view.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.elvalia.gallerylib.ui.GalleryPermissionState
import bl.UnitBlock
import permissionclick.PermissionClickListener
import resources.R
import app.resources.GalleryStringResources

class PermissionRequiredView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.view_permission_required, this, true)

    private val titleView = rootView.findViewById<TextView>(R.id.textViewTitle)
    private val actionView = rootView.findViewById<TextView>(R.id.textViewAction)
    private val descriptionView = rootView.findViewById<TextView>(R.id.textViewDescription)

    init {
        visibility = GONE
    }

    fun setOnActionClicked(onClicked: UnitBlock<Unit>) {
        actionView.setOnClickListener(PermissionClickListener(onClicked))
    }

    /**
     * The title is the same in both denied states; only the description and action text differ.
     * Any state not listed leaves the texts and visibility as they were, so the last shown state
     * stays on screen.
     */
    fun setPermissionState(permissionState: GalleryPermissionState) {
        when (permissionState) {
            GalleryPermissionState.DENIED -> {
                titleView.text =
                    resources.getString(GalleryStringResources.gallerylib_access_to_photos)
                descriptionView.text = resources.getString(GalleryStringResources.gallerylib_storage_permission_required_allow)
                actionView.text = resources.getString(GalleryStringResources.gallerylib_allow_access)
                visibility = VISIBLE
            }
            GalleryPermissionState.PERMANENTLY_DENIED -> {
                titleView.text = resources.getString(GalleryStringResources.gallerylib_access_to_photos)
                descriptionView.text = resources.getString(GalleryStringResources.gallerylib_storage_permission_required_go_to_app_settings)
                actionView.text = resources.getString(GalleryStringResources.gallerylib_go_to_settings)
                visibility = VISIBLE
            }
            GalleryPermissionState.GRANTED,
            GalleryPermissionState.PARTIAL_GRANTED -> {
                visibility = GONE
            }
            else -> Unit
        }
    }
}
