/*
 * Reports a failed ML Kit detection task as an Error carrying the task's exception, sent through
 * onSuccess so the Single does not end in an error.
 */
package cosplay.ai.facedetection.v2.analyzer

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.SingleEmitter

class TaskFailureListener(
    private val emitter: SingleEmitter<FaceDetectionResult>,
    private val faceDetectionRequest: FaceDetectionRequest
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        emitter.onSuccess(
            FaceDetectionResult.Error(
                faceDetectionRequest = faceDetectionRequest,
                error = exception
            )
        )
    }
}
