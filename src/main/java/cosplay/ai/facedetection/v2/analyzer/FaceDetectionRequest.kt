/*
 * Input for one detection run: a bitmap that may be null, and minFace.
 */
package cosplay.ai.facedetection.v2.analyzer

import android.graphics.Bitmap

data class FaceDetectionRequest(
    val bitmap: Bitmap?,
    val minFace: Float
)
