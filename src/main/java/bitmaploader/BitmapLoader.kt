/*
 * loadBitmap decodes twice: a bounds-only pass sizes a power-of-two sample factor, then a real
 * decode runs at that factor. Both run inside one Single.
 */
package bitmaploader

import android.graphics.BitmapFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Decodes picture files off the main thread and answers on it; a missing or unreadable file gives an Error result.
 */
class BitmapLoader {

    fun loadBitmap(request: BitmapLoadRequest): Single<BitmapLoadResult> {
        return Single.fromCallable<BitmapLoadResult> {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(request.path, bounds)
            var sampleSize = 1
            // Ceiling division of the longer side. A 4000×3000 file with maxSize 1024 tries 4000,
            // 2000 and then 1000, so sampleSize ends at 4.
            while ((maxOf(bounds.outWidth, bounds.outHeight) + sampleSize - 1) / sampleSize > request.maxSize) {
                sampleSize *= 2
            }
            val bitmap = BitmapFactory.decodeFile(
                request.path,
                BitmapFactory.Options().apply { inSampleSize = sampleSize }
            )
            // decodeFile returns null rather than throwing when the file cannot be decoded, and
            // that null becomes the Error result.
            if (bitmap == null) {
                BitmapLoadResult.Error(Throwable("BitmapLoader : cannot decode ${request.path}"))
            } else {
                BitmapLoadResult.Success(BitmapLoadData(bitmap))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
