/*
 * Checks the batch processing of FaceAnalysisViewModel, with the detector outcome set in each
 * test. Pictures are real 400×400 PNG files in temporary storage. processSelectedPictures runs
 * under a process id, and runUntilComplete waits until completeLiveData carries that id. Tests
 * then read the counts, the flags written onto each SelectedPicture and the pass checks against
 * MINIMUM_PASSABLE_COUNT.
 */
package gallery

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.facecrop.FaceAnalysisViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import shell.AppHost
import shell.AppServers
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AppHost::class)
@Config(application = App::class)
class FaceAnalysisViewModelTest : AppServers() {

    @After
    fun resetDetector() {
        // The detector outcome is global, so after each test it is reset to no faces.
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(emptyList()))
    }

    private fun picture(name: String): SelectedPicture {
        // The picture is written to a real file so that it can be read back from its path.
        val file = File.createTempFile("picture_$name", ".png")
        file.deleteOnExit()
        file.outputStream().use {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return SelectedPicture(path = file.path, realPath = file.path)
    }

    private fun runUntilComplete(viewModel: FaceAnalysisViewModel, processId: String) {
        // Waits at most 10 seconds, sleeping 10 ms and then idling the main looper on each pass so
        // that results posted to it are delivered. The assertion fails if the deadline passes
        // first.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.completeLiveData.value != processId && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(processId, viewModel.completeLiveData.value)
    }

    @Test
    fun batchMarksPicturesWithOneFaceAndCountsThem() {
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(listOf(Face(Rect(0, 0, 300, 300)))))
        // Two pictures must pass for the batch to count as enough.
        val viewModel = FaceAnalysisViewModel().apply { MINIMUM_PASSABLE_COUNT = 2 }
        val pictures = arrayListOf(
            picture("a"), picture("b"), SelectedPicture(path = "", realPath = "/missing.png")
        )

        viewModel.processSelectedPictures("run-1", pictures, minFaceCheck = false)
        runUntilComplete(viewModel, "run-1")

        // The picture without a path is skipped and not counted.
        assertEquals(2, viewModel.countLiveData.value)
        assertTrue(pictures[0].faceExist && pictures[1].faceExist)
        // The two pictures with faces meet the required count of 2, and the picture with no path
        // leaves unSuccessfulCount at 1.
        assertTrue(viewModel.removeCountFromListEnough())
        assertTrue(viewModel.isSuccessOverSelected())
        assertEquals(1, viewModel.unSuccessfulCount)
    }

    @Test
    fun minimumFaceCheckFlagsSmallFaces() {
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(listOf(Face(Rect(0, 0, 300, 300)))))
        val viewModel = FaceAnalysisViewModel().apply { MINIMUM_PASSABLE_COUNT = 1 }
        // No face can be twice as wide as its picture.
        val small = picture("small").copy(minFaceWidth = 2f)

        // With minFaceCheck on, the 300 px face falls short of a minimum of 2 × 400 px. The
        // picture is therefore flagged as small rather than as having a face, and 0 passing
        // pictures fall short of the required 1.
        viewModel.processSelectedPictures("run-2", arrayListOf(small), minFaceCheck = true)
        runUntilComplete(viewModel, "run-2")

        assertFalse(small.faceExist)
        assertTrue(small.faceSmall)
        assertFalse(viewModel.removeCountFromListEnough())
    }
}
