/*
 * FaceRectModifier picks the case: NoFaceFound with zero faces or no bitmap, FaceTooSmall when the
 * widest face is under the minimum, and Error when detection fails.
 */
package cosplay.ai.facecrop.model

import android.graphics.RectF

/**
 * Outcome of one face pass for cropping: the faces found and the square around all of them.
 */
sealed class FaceModifyResult {

    data class Success(
        val originalFaceRectList: List<RectF>,
        val unionFaceSquare: RectF
    ) : FaceModifyResult()

    object NoFaceFound : FaceModifyResult()

    object FaceTooSmall : FaceModifyResult()

    data class Error(val error: Throwable) : FaceModifyResult()
}
