package cosplay.ai.sharevideo

import android.graphics.Bitmap
import cosplay.ai.videomaker.gles.shader.filter.pack.PackFilter
import cosplay.ai.videomaker.gles.transition.GlTransition
import cosplay.ai.videomaker.utils.BitmapProcessor

/**
 * Stand-in for a scene of the GL slideshow composer: one slide (keyed by the md5 of its file
 * path) with its picture, the crop drawn ([frame], the picture itself until a crop is made), its
 * transition, length, filter pack and start time in the slideshow.
 */
class SceneLayer(
    val key: String,
    var bitmap: Bitmap?,
    var transition: GlTransition,
    var duration: Long
) {
    var frame: Bitmap? = null
    var cropType: BitmapProcessor.CropType = BitmapProcessor.CropType.FILL_CENTER
    var filterPack: PackFilter? = null
    var startTime: Long = 0
}
