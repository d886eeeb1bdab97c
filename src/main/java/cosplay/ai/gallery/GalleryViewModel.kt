/*
 * setUp must run before the selection checks or addItems, which read galleryRequest and fail while
 * it is unset. The picked list lives in selectedItems, and every change replaces it with a new
 * list, so observers always get a fresh value. createCameraUri uses the application context stored
 * by setUp.
 */
package cosplay.ai.gallery

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import com.elvalia.gallerylib.ui.GalleryViewState
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.maxSelectionCount
import com.elvalia.gallerylib.ui.minSelectionCount
import cosplay.ai.aiavatars.steps.common.GalleryRequest
import cosplay.ai.core.base.ui.BaseViewModel
import java.io.File
import java.io.IOException
import javax.inject.Inject

/**
 * View model of the gallery screen (the DI's `gallery.c`); it takes nothing from the DI. The
 * screen hands it its [GalleryRequest] and context in [setUp]; it holds the album-list state and
 * the pictures picked so far, and makes the file the camera writes to.
 */
class GalleryViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Starts with the gallery hidden.
     */
    val galleryViewState = MutableLiveData(GalleryViewState(isGalleryShown = false))

    /** The pictures picked so far, in the order they were picked. */
    val selectedItems = MutableLiveData<List<MediaUriData>>(emptyList())

    lateinit var galleryRequest: GalleryRequest

    private var appContext: Context? = null

    /** Takes the request once; a second call (after a configuration change) keeps the selection. */
    fun setUp(request: GalleryRequest, context: Context) {
        // Stored on every call, before the early return, so the context stays current; the
        // application context outlives any one screen.
        appContext = context.applicationContext
        if (this::galleryRequest.isInitialized) return
        galleryRequest = request
        val type = request.KEYGALLERYSELECTIONTYPE
        if (type is GallerySelectionType.Multiple) {
            // Only MediaUriData preselections are kept, cut to the request's maxCount.
            selectedItems.value = type.preselectedItems.filterIsInstance<MediaUriData>().take(type.maxCount)
        }
    }

    fun isMaxSelectionReached(): Boolean =
        selectedItems.value.orEmpty().size >= galleryRequest.maxSelectionCount()

    fun isMinSelectionReached(): Boolean =
        selectedItems.value.orEmpty().size >= galleryRequest.minSelectionCount()

    /**
     * Adds the pictures not picked yet, up to the request's maximum; the ones beyond it are dropped.
     */
    fun addItems(uris: List<Uri>) {
        val items = selectedItems.value.orEmpty().toMutableList()
        for (uri in uris) {
            // Example: with a maximum of 3 and two picked, adding [a, b, c] when a is already
            // picked skips a, adds b, then stops before c.
            if (items.size >= galleryRequest.maxSelectionCount()) break
            if (items.none { it.uri == uri }) items.add(MediaUriData(mediaIdOf(uri), uri))
        }
        selectedItems.value = items
    }

    fun removeItem(uri: Uri) {
        // Drops every entry with this uri; an unknown uri leaves the contents as they were, though
        // a new, equal list is still posted.
        selectedItems.value = selectedItems.value.orEmpty().filterNot { it.uri == uri }
    }

    /**
     * A new file in the app's cache for the camera to write to, shared through the app's file
     * provider; null when it can't be made.
     */
    fun createCameraUri(): Uri? {
        val context = appContext ?: return null
        return try {
            val dir = File(context.cacheDir, "camera").apply { mkdirs() }
            // createTempFile gives each photo its own name under cacheDir/camera.
            val file = File.createTempFile("camera_", ".jpg", dir)
            // The authority must match a provider the app declares, and the file must lie under
            // its configured paths; otherwise getUriForFile throws IllegalArgumentException.
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** The media store id at the end of the uri (`.../images/media/12` or `.../image:12`), else -1. */
    private fun mediaIdOf(uri: Uri): Long =
        uri.lastPathSegment?.substringAfterLast(':')?.toLongOrNull() ?: -1L
}
