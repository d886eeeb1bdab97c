/*
 * Reports a cancelled ML Kit detection task as an Error result through the emitter's onSuccess, so
 * subscribers get a value instead of an RxJava error.
 */
package cosplay.ai.facedetection.v2.analyzer

import com.google.android.gms.tasks.OnCanceledListener
import io.reactivex.SingleEmitter

class TaskCanceledListener(
    private val emitter: SingleEmitter<FaceDetectionResult>,
    private val faceDetectionRequest: FaceDetectionRequest
) : OnCanceledListener {
    override fun onCanceled() {
        emitter.onSuccess(
            FaceDetectionResult.Error(
                faceDetectionRequest = faceDetectionRequest,
                error = Throwable("Face detection task is cancelled")
            )
        )
    }
}
