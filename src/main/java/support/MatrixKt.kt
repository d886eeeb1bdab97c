/*
 * Copies a Matrix by passing its nine values through one shared top-level array.
 */
package support

import android.graphics.Matrix

val matrixValues: FloatArray = FloatArray(9)

fun Matrix.copy(): Matrix {
    getValues(matrixValues)
    return Matrix().apply { setValues(matrixValues) }
}
