/*
 * Three stages feed three LiveData. Loading the file posts a BitmapLoadResult and, on success,
 * starts face detection, whose result goes to faceModifyResultLiveData. savePath later crops the
 * loaded bitmap and posts the saved path. All Rx work lands in one CompositeDisposable, disposed
 * in onCleared. savePath needs setInitialData to have loaded a bitmap first.
 */
package cosplay.ai.facecrop

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.RxConsumer
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import bitmaploader.BitmapLoadRequest
import bitmaploader.BitmapLoadResult
import bitmaploader.BitmapLoader
import cosplay.ai.facecrop.model.FaceCropRequest
import cosplay.ai.facecrop.model.FaceCropResultData
import cosplay.ai.facecrop.model.FaceModifyResult
import cosplay.ai.facedetection.v2.analyzer.FaceDetectionRequest
import cosplay.ai.facedetection.v2.analyzer.FaceRectModifier
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Opens a picture for cropping, finds its faces and the square around them, and saves the part
 * the user framed (in the picture's pixels) as a JPEG in the app's cache.
 */
class FaceCropViewModel(private val context: Context) : ViewModel() {

    private val bitmapLoader = BitmapLoader()

    private val faceRectModifier = FaceRectModifier()

    private val compositeDisposable = CompositeDisposable()

    /**
     * The last loaded picture; savePath crops from it, and it stays null until a load succeeds.
     */
    private var bitmap: Bitmap? = null

    private val mBitmapLoadResultLiveData = MutableLiveData<BitmapLoadResult>()
    val bitmapLoadResultLiveData: LiveData<BitmapLoadResult> = mBitmapLoadResultLiveData

    private val mFaceModifyResultLiveData = MutableLiveData<FaceModifyResult>()
    val faceModifyResultLiveData: LiveData<FaceModifyResult> = mFaceModifyResultLiveData

    /**
     * Starts as Idle, so a fresh observer sees no save.
     */
    private val mSavedPathLiveData = MutableLiveData<FaceCropResultData>(FaceCropResultData.Idle)
    val savedPathLiveData: LiveData<FaceCropResultData> = mSavedPathLiveData

    fun setInitialData(request: FaceCropRequest) {
        compositeDisposable += bitmapLoader.loadBitmap(BitmapLoadRequest(request.filePath, MAX_SIZE))
            .subscribe(RxConsumer({ result ->
                result as BitmapLoadResult
                mBitmapLoadResultLiveData.value = result
                // A load failure is also posted as a face Error, so both observers learn of it.
                if (result is BitmapLoadResult.Success) {
                    bitmap = result.data.bitmap
                    detectFaces(result.data.bitmap, request.aspectMaxRatio)
                } else if (result is BitmapLoadResult.Error) {
                    mFaceModifyResultLiveData.value = FaceModifyResult.Error(result.error)
                }
            }, CALLBACK_KIND))
    }

    private fun detectFaces(bitmap: Bitmap, margin: Float) {
        // The request's aspectMaxRatio serves as both the horizontal and the vertical margin; a
        // detection failure becomes an Error value instead of an Rx error.
        compositeDisposable += faceRectModifier.provideModifiedFaces(FaceDetectionRequest(bitmap, 0f), margin, margin)
            .onErrorReturn { FaceModifyResult.Error(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxConsumer({ mFaceModifyResultLiveData.value = it as FaceModifyResult }, CALLBACK_KIND))
    }

    /**
     * Saves the part of the picture inside [cropRect]; without a picture or a frame the result is
     * an Error.
     */
    fun savePath(cropRect: RectF?) {
        val source = bitmap
        if (source == null || cropRect == null) {
            mSavedPathLiveData.value = FaceCropResultData.Error(IllegalStateException("Nothing to crop"))
            return
        }
        // writeCrop runs on the io scheduler; its exceptions, the out-of-picture frame among them,
        // arrive as an Error state on the main thread.
        compositeDisposable += Single.fromCallable { writeCrop(source, cropRect) }
            .subscribeOn(Schedulers.io())
            .map<FaceCropResultData> { FaceCropResultData.Success(it) }
            .onErrorReturn { FaceCropResultData.Error(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxConsumer({ mSavedPathLiveData.value = it as FaceCropResultData }, CALLBACK_KIND))
    }

    private fun writeCrop(source: Bitmap, cropRect: RectF): String {
        val rect = Rect()
        // Rounding goes to the nearest pixel: a frame (20.6, 10.4, 510.7, 300.2) becomes (21, 10,
        // 511, 300), and on a 500x400 picture the intersect below clips it to (21, 10, 500, 300),
        // a 479x290 crop.
        cropRect.round(rect)
        // intersect both clips rect to the picture and reports whether any overlap was left.
        if (!rect.intersect(0, 0, source.width, source.height) || rect.isEmpty) {
            throw IllegalArgumentException("Crop frame $cropRect is outside the picture")
        }
        val cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height())
        val dir = File(context.cacheDir, "face_crop").apply { mkdirs() }
        // A random name makes every save a new file rather than replacing the last one.
        val file = File(dir, "${UUID.randomUUID()}.jpg")
        FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    /** Marks the last save as handled, so a new observer does not act on it again. */
    fun consumeSavedPath() {
        mSavedPathLiveData.value = FaceCropResultData.Idle
    }

    override fun onCleared() {
        // Disposing stops pending loads, detections and saves once the view model is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * The size bound handed to every BitmapLoadRequest.
         */
        private const val MAX_SIZE = 2048
        /**
         * Passed with each handler to RxConsumer.
         */
        private const val CALLBACK_KIND = 2

        /** Hands [value] to [handler]; the path RxConsumer takes for its other kinds. */
        @JvmStatic
        fun invokeCallback(handler: (Any?) -> Unit, value: Any?) {
            handler(value)
        }
    }
}
