/*
 * Runs ML Kit face detection on a request's bitmap and reports the outcome through an RxJava
 * SingleEmitter as onSuccess with either a Success holding the faces or an Error holding the
 * cause. Problems with the bitmap itself (null, recycled or failing conversion) are reported at
 * once. The detector's success, cancellation and failure callbacks report later, when the
 * asynchronous task ends.
 */
package cosplay.ai.facedetection.v2.analyzer

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import io.reactivex.SingleEmitter

class FaceDetectionDataSource {

    private val detectorOptions: FaceDetectorOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(1)
        .setLandmarkMode(1)
        .setClassificationMode(1)
        .setContourMode(1)
        .setMinFaceSize(0.15f)
        .build()

    /**
     * Created on first use, then reused for every later call.
     */
    private val faceDetector: FaceDetector by lazy { FaceDetection.getClient(detectorOptions) }

    fun detectFace(
        faceDetectionRequest: FaceDetectionRequest,
        emitter: SingleEmitter<FaceDetectionResult>
    ) {
        // Rotation 0 treats the bitmap as upright; the elvis branch runs only for a null or
        // recycled bitmap, since both fold branches otherwise return a non-null value.
        faceDetectionRequest.bitmap?.takeUnless(Bitmap::isRecycled)
            ?.runCatching { InputImage.fromBitmap(this, 0) }?.fold(
                { inputImage ->
                    faceDetector.process(inputImage)
                        .addOnSuccessListener { faceList ->
                            emitter.onSuccess(
                                FaceDetectionResult.Success(
                                    faceDetectionRequest = faceDetectionRequest,
                                    faceCount = faceList.size,
                                    faceList = faceList
                                )
                            )
                        }
                        .addOnCanceledListener(
                            TaskCanceledListener(
                                emitter = emitter,
                                faceDetectionRequest = faceDetectionRequest
                            )
                        )
                        .addOnFailureListener(
                            TaskFailureListener(
                                emitter = emitter,
                                faceDetectionRequest = faceDetectionRequest
                            )
                        )
                },
                { ex ->
                    // Only exceptions are reported as errors; anything else propagates
                    if (ex !is Exception) throw ex
                    // The caught exception becomes the cause of the new Throwable.
                    emitter.onSuccess(
                        FaceDetectionResult.Error(
                            faceDetectionRequest = faceDetectionRequest,
                            error = Throwable(ex)
                        )
                    )
                }
            ) ?: emitter.onSuccess(
            FaceDetectionResult.Error(
                faceDetectionRequest = faceDetectionRequest,
                error = Throwable("FaceDetectionDataSource : bitmap is null or recycled")
            )
        )
    }
}
