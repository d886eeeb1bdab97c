package medialist

import android.net.Uri

/**
 * One picture of the media grid.
 */
data class MediaItem(val uri: Uri)
