/*
 * Outcome of one detection run; both variants keep the request that produced them, and the data
 * source sets faceCount from faceList's size.
 */
package cosplay.ai.facedetection.v2.analyzer

import com.google.mlkit.vision.face.Face

sealed class FaceDetectionResult {

    data class Error(
        val faceDetectionRequest: FaceDetectionRequest,
        val error: Throwable
    ) : FaceDetectionResult()

    data class Success(
        val faceDetectionRequest: FaceDetectionRequest,
        val faceCount: Int,
        val faceList: List<Face>
    ) : FaceDetectionResult()
}
