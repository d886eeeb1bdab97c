/*
 * Checks a batch of selected pictures for faces and reports progress. processSelectedPictures
 * loads each picture that has a path into a bitmap, runs one of two face analyzers depending on
 * minFaceCheck, and writes the outcome into each SelectedPicture's faceExist and faceSmall flags.
 * Progress goes out through countLiveData, completion through completeLiveData carrying the
 * process id, and the busy state through isLoading. Afterwards isSuccessOverSelected or
 * removeCountFromListEnough compare the number of pictures with faces against
 * MINIMUM_PASSABLE_COUNT.
 */
package cosplay.ai.facecrop

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import bitmaploader.BitmapLoadRequest
import bitmaploader.BitmapLoadResult
import bitmaploader.BitmapLoader
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.facecrop.model.FaceModifyResult
import cosplay.ai.facedetection.v2.analyzer.FaceAnalyzer
import cosplay.ai.facedetection.v2.analyzer.FaceDetectionRequest
import cosplay.ai.facedetection.v2.analyzer.FaceRectModifier
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FaceAnalysisViewModel : ViewModel() {
    private val bitmapLoader = BitmapLoader()

    /**
     * The batch being processed; its elements are changed in place by the analysis.
     */
    var imageList: ArrayList<SelectedPicture>? = null

    var originalCount: Int = 0
    var unSuccessfulCount: Int = 0

    private val faceRectModifier: FaceAnalyzer by lazy {
        FaceAnalyzer()
    }

    private val faceRectModifierSingle: FaceRectModifier by lazy {
        FaceRectModifier()
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * -1 means no batch has started; processSelectedPictures sets it to 0 and each finished
     * picture adds 1.
     */
    private var mCountLiveData: MutableLiveData<Int> =
        MutableLiveData(-1)

    var countLiveData: LiveData<Int> = mCountLiveData

    /**
     * Holds the processId of the last finished batch, or null while none has finished since the
     * last reset.
     */
    private var mCompleteLiveData: MutableLiveData<String?> =
        MutableLiveData(null)

    var completeLiveData: LiveData<String?> = mCompleteLiveData

    private val mIsLoading = MutableStateFlow(false)

    /** True while a batch of pictures is being checked. */
    val isLoading: StateFlow<Boolean> = mIsLoading


    private fun loadBitmap(
        selectedPicture: SelectedPicture,
        minFaceCheck: Boolean
    ): Single<Boolean> {
        // A null realPath is passed as an empty string; any non-Success load result marks the
        // picture faceless and emits false.
        val loadBitmap = BitmapLoadRequest(
            selectedPicture.realPath ?: "",
            selectedPicture.maxSize
        )
        return bitmapLoader.loadBitmap(loadBitmap).flatMap {
            when (it) {
                is BitmapLoadResult.Success -> {
                    analyzeFaces(selectedPicture, it.data.bitmap, minFaceCheck)
                }

                is BitmapLoadResult.Error -> {
                    selectedPicture.faceExist = false
                    Single.just(false)
                }

                else -> {
                    selectedPicture.faceExist = false
                    Single.just(false)
                }
            }
        }
    }

    private fun analyzeFaces(
        selectedPicture: SelectedPicture,
        bitmap: Bitmap,
        minFaceCheck: Boolean
    ): Single<Boolean> {
        // Every completed analysis emits true whatever it found; only the flags on selectedPicture
        // carry the result.
        return if (!minFaceCheck) {
            faceRectModifier.provideModifiedFaces(
                FaceDetectionRequest(
                    bitmap,
                    selectedPicture.minFaceWidth
                )
            ).map {
                selectedPicture.faceExist = it
                true
            }
        } else {
            // The minFaceCheck path maps each result kind onto the flags; only FaceTooSmall sets
            // faceSmall, and nothing here sets it back.
            faceRectModifierSingle.provideModifiedFaces(
                FaceDetectionRequest(
                    bitmap,
                    selectedPicture.minFaceWidth
                ),
                0.4f,
                0.4f
            ).map {
                when (it) {
                    is FaceModifyResult.FaceTooSmall -> {
                        selectedPicture.faceExist = false
                        selectedPicture.faceSmall = true
                    }

                    is FaceModifyResult.Error -> {
                        selectedPicture.faceExist = false
                    }

                    is FaceModifyResult.NoFaceFound -> {
                        selectedPicture.faceExist = false
                    }

                    is FaceModifyResult.Success -> {
                        selectedPicture.faceExist = true
                    }
                }
                true
            }
        }
    }

    var MINIMUM_PASSABLE_COUNT: Int = 10

    fun clearDisposable() {
        compositeDisposable.clear()
    }

    fun clearResources() {
        imageList = null
        unSuccessfulCount = 0
        mCountLiveData.setValue(-1)
        mCompleteLiveData.setValue(null)
    }

    /**
     * Pictures with faceExist true are counted; every other picture, including those skipped for
     * an empty path, adds to unSuccessfulCount, which is not reset first. Example: 12 pictures
     * with 9 faces returns false against a threshold of 10 and adds 3.
     */
    fun isSuccessOverSelected(): Boolean {
        var processedCount = 0
        imageList?.forEach {
            if (it.faceExist == true) {
                processedCount++
            } else {
                unSuccessfulCount++
            }
        }
        if (processedCount < MINIMUM_PASSABLE_COUNT) return false
        return true
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    fun processSelectedPictures(
        processId: String,
        imageList: ArrayList<SelectedPicture>,
        minFaceCheck: Boolean
    ) {
        this.imageList = null
        mCompleteLiveData.setValue(null)
        this.imageList = imageList
        originalCount = imageList.size
        mCountLiveData.setValue(0)
        mIsLoading.value = true
        // Pictures with a null or empty path are skipped and never counted, so the final count
        // can be less than originalCount.
        compositeDisposable +=
            Observable.fromIterable(imageList)
                .filter { !it.path.isNullOrEmpty() }
                .flatMapSingle {
                    loadBitmap(it, minFaceCheck)
                }
                .doFinally {
                    // doFinally also runs on error or disposal, so clearing the disposables
                    // mid-batch still ends loading and posts processId.
                    mIsLoading.value = false
                    mCompleteLiveData.setValue(processId)
                }
                .subscribe {
                    // Each emitted Single adds one, whether the picture had a face or failed to
                    // load.
                    mCountLiveData.setValue((mCountLiveData.getValue() ?: 0) + 1)
                }
    }

    /**
     * Same threshold test as isSuccessOverSelected but leaves unSuccessfulCount alone; with no
     * list the count is 0, so it returns false unless the threshold is 0 or below.
     */
    fun removeCountFromListEnough(): Boolean {
        val successCount = imageList?.count { image ->
            image.faceExist == true
        } ?: 0
        if (successCount < MINIMUM_PASSABLE_COUNT) {
            return false
        }
        return true
    }
}
