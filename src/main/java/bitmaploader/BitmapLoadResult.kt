/*
 * A decode outcome: Success carries the bitmap inside BitmapLoadData, and Error carries the cause.
 */
package bitmaploader

import android.graphics.Bitmap

/**
 * Outcome of one decode.
 */
sealed class BitmapLoadResult {

    data class Success(val data: BitmapLoadData) : BitmapLoadResult()

    data class Error(val error: Throwable) : BitmapLoadResult()
}

data class BitmapLoadData(val bitmap: Bitmap)
