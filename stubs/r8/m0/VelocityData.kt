// Stand-ins for Compose's velocity DataPointAtTime (a value and its time) and Matrix (rows of
// VectorBuffer, read with a(row, column) and written with b(value, row, column)) under R8 names.
package m0

import app.geometry.VectorBuffer

class a_2(var b: Float, var a: Long)

class b_2(rows: Int, columns: Int) {
    val a: Array<VectorBuffer> = Array(rows) { VectorBuffer(columns) }

    fun a(row: Int, column: Int): Float = a[row].values[column]

    fun b(value: Float, row: Int, column: Int) {
        a[row].values[column] = value
    }
}
