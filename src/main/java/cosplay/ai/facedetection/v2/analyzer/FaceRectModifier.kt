/*
 * Wraps the detection data source's callback in a Single and turns its result into a crop square:
 * the union of all face boxes, grown by the margins, made square and clamped to the picture.
 */
package cosplay.ai.facedetection.v2.analyzer

import android.graphics.RectF
import cosplay.ai.facecrop.model.FaceModifyResult
import io.reactivex.Single

/**
 * Detects the faces of a picture and gives the square that holds all of them, widened by the
 * given share of its size on each side and kept inside the picture.
 */
class FaceRectModifier {

    private val dataSource = FaceDetectionDataSource()

    fun provideModifiedFaces(
        faceDetectionRequest: FaceDetectionRequest,
        horizontalMargin: Float,
        verticalMargin: Float
    ): Single<FaceModifyResult> {
        // Detection starts on subscription, once per subscriber.
        return Single.create<FaceDetectionResult> { emitter ->
            dataSource.detectFace(faceDetectionRequest, emitter)
        }.map { result ->
            when (result) {
                is FaceDetectionResult.Error -> FaceModifyResult.Error(result.error)
                is FaceDetectionResult.Success -> modify(result, horizontalMargin, verticalMargin)
            }
        }
    }

    private fun modify(
        result: FaceDetectionResult.Success,
        horizontalMargin: Float,
        verticalMargin: Float
    ): FaceModifyResult {
        val bitmap = result.faceDetectionRequest.bitmap
        if (result.faceCount == 0 || bitmap == null) return FaceModifyResult.NoFaceFound
        val faces = result.faceList.map { RectF(it.boundingBox) }
        // minFace is the smallest face width accepted, as a share of the picture width.
        if (faces.maxOf { it.width() } < result.faceDetectionRequest.minFace * bitmap.width) {
            return FaceModifyResult.FaceTooSmall
        }
        val union = RectF(faces.first())
        faces.forEach { union.union(it) }
        // Example: a 200x300 union with margins of 0.5 grows to 400x600, so the square side is 600
        // unless the picture is smaller.
        val width = union.width() * (1 + 2 * horizontalMargin)
        val height = union.height() * (1 + 2 * verticalMargin)
        // Capping by both picture sides keeps the coerceIn ranges below from being empty.
        val side = minOf(maxOf(width, height), bitmap.width.toFloat(), bitmap.height.toFloat())
        // Centred on the faces, then pushed inside: centre x 100 with side 600 gives left -200,
        // clamped to 0.
        val left = (union.centerX() - side / 2).coerceIn(0f, bitmap.width - side)
        val top = (union.centerY() - side / 2).coerceIn(0f, bitmap.height - side)
        return FaceModifyResult.Success(faces, RectF(left, top, left + side, top + side))
    }
}
