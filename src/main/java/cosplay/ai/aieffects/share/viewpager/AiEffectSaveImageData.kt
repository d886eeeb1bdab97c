package cosplay.ai.aieffects.share.viewpager

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the share pager pages: the result image, the original image and the result's size.
 */
@Parcelize
data class AiEffectSaveImageData(
    val imagePath: String?,
    val originalImageUrl: String?,
    val width: String?,
    val height: String?
) : Parcelable
