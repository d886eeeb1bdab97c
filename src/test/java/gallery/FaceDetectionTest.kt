/*
 * Checks the two face detection entry points. FaceAnalyzer answers whether a picture has exactly
 * one usable face, and FaceRectModifier turns the detected faces into a FaceModifyResult. Each
 * test sets the detector outcome, subscribes a test observer to the returned stream, and idles the
 * main looper so the result is delivered. It then reads the single emitted value. Requests use one
 * 1000×800 bitmap unless a test passes its own.
 */
package gallery

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import cosplay.ai.facecrop.model.FaceModifyResult
import cosplay.ai.facedetection.v2.analyzer.FaceAnalyzer
import cosplay.ai.facedetection.v2.analyzer.FaceDetectionRequest
import cosplay.ai.facedetection.v2.analyzer.FaceRectModifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import shell.AppHost
import shell.AppServers
import org.robolectric.Shadows.shadowOf

@RunWith(AppHost::class)
@Config(application = App::class)
class FaceDetectionTest : AppServers() {

    private val bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)

    @After
    fun resetDetector() {
        // The detector outcome is global, so after each test it is reset to no faces.
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(emptyList()))
    }

    private fun faces(vararg boxes: Rect) =
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(boxes.map { Face(it) }))

    private fun analyze(request: FaceDetectionRequest = FaceDetectionRequest(bitmap, 0f)): Boolean {
        val observer = FaceAnalyzer().provideModifiedFaces(request).test()
        shadowOf(Looper.getMainLooper()).idle()
        // Fails unless exactly one value was emitted.
        return observer.values().single()
    }

    private fun modify(minFace: Float = 0f): FaceModifyResult {
        val observer = FaceRectModifier()
            .provideModifiedFaces(FaceDetectionRequest(bitmap, minFace), 0.4f, 0.4f).test()
        shadowOf(Looper.getMainLooper()).idle()
        // No stream error is allowed, so a detector failure must arrive as an Error value inside
        // the stream.
        observer.assertNoErrors()
        return observer.values().single()
    }

    @Test
    fun analyzerAcceptsExactlyOneFace() {
        faces(Rect(100, 100, 400, 400))
        assertTrue(analyze())
    }

    @Test
    fun analyzerAnswersFalseForNoneSeveralFailedCancelledAndMissingBitmap() {
        faces()
        assertEquals(false, analyze())

        faces(Rect(100, 100, 400, 400), Rect(500, 100, 800, 400))
        assertEquals(false, analyze())

        // The stand-in drops faces under 15% of the width, as the detector options ask.
        faces(Rect(0, 0, 100, 100))
        // A 100 px face on a 1000 px wide picture covers 10% of the width, so it is not counted
        // and the answer is false.
        assertEquals(false, analyze())

        FaceDetection.setOutcome(FaceDetection.Outcome.failure(IllegalStateException("model")))
        assertEquals(false, analyze())

        FaceDetection.setOutcome(FaceDetection.Outcome.cancelled())
        assertEquals(false, analyze())

        faces(Rect(100, 100, 400, 400))
        // Even with one face set as the outcome, a null bitmap and a recycled bitmap both answer
        // false.
        assertEquals(false, analyze(FaceDetectionRequest(null, 0f)))
        val recycled = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).apply { recycle() }
        assertEquals(false, analyze(FaceDetectionRequest(recycled, 0f)))
    }

    @Test
    fun modifierGivesSquareAroundAllFacesInsidePicture() {
        faces(Rect(100, 100, 300, 300), Rect(500, 200, 700, 400))
        // The faces span x 100 to 700 and y 100 to 400, so the square needs at least 600 px on a
        // side while still fitting inside 1000×800.
        val result = modify() as FaceModifyResult.Success
        assertEquals(2, result.originalFaceRectList.size)
        val square = result.unionFaceSquare
        assertEquals(square.width(), square.height(), 0.001f)
        assertTrue(square.left >= 0f && square.top >= 0f)
        assertTrue(square.right <= 1000f && square.bottom <= 800f)
        assertTrue(square.left <= 100f && square.right >= 700f)
        assertTrue(square.top <= 100f && square.bottom >= 400f)
    }

    @Test
    fun modifierReportsSmallMissingAndFailedFaces() {
        faces(Rect(100, 100, 300, 300))
        // With minFace 0.4, the single 200 px face comes back as FaceTooSmall.
        assertEquals(FaceModifyResult.FaceTooSmall, modify(minFace = 0.4f))

        faces()
        assertEquals(FaceModifyResult.NoFaceFound, modify())

        val failure = IllegalStateException("model")
        FaceDetection.setOutcome(FaceDetection.Outcome.failure(failure))
        // The detector's exception is passed through inside Error, and the equality check holds
        // because the same instance is used.
        assertEquals(FaceModifyResult.Error(failure), modify())
    }
}
