/*
 * Runs face detection for a request and reduces the outcome to a Boolean that is true only when
 * exactly one face is found.
 */
package cosplay.ai.facedetection.v2.analyzer

import io.reactivex.Single

class FaceAnalyzer {

    private val dataSource = FaceDetectionDataSource()

    /**
     * Detection starts on each subscription, and errors map to false rather than onError; a result
     * with faceCount 2 also gives false.
     */
    fun provideModifiedFaces(faceDetectionRequest: FaceDetectionRequest): Single<Boolean> {
        val singleFace = true
        return Single.create<FaceDetectionResult> { emitter ->
            dataSource.detectFace(
                faceDetectionRequest, emitter
            )
        }
            .flatMap { result ->
                when (result) {
                    is FaceDetectionResult.Error -> Single.just(false)
                    is FaceDetectionResult.Success -> if ((singleFace && result.faceCount == 1) || (!singleFace && result.faceCount > 0)) Single.just(true)
                    else Single.just(false)
                }
            }
    }
}
