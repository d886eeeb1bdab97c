/*
 * Appends timed samples to two 20-slot ring buffers, a and b, and separately fits a polynomial of
 * degree at most 2 by least squares. addMovement may first clear the buffers. It then handles
 * event.k in list order and the event's own position last, recomputing c from each point and the
 * one before it. polyFit orthonormalizes powers of x by Gram-Schmidt and back-substitutes against
 * y.
 */
package app.geometry

import androidx.compose.ui.input.pointer.e_2
import androidx.compose.ui.input.pointer.m_2
import androidx.compose.ui.input.pointer.q_2
import androidx.compose.ui.input.pointer.util.a_2
import kotlin.math.sqrt

fun a_2.addMovement(event: q_2) {
    val position = event.c
    // Nulling every slot and zeroing both indices discards earlier samples, so only points from
    // this event on remain.
    if (m_2.a(event)) {
        this.c = position
        this.a.d.fill(null)
        this.a.e = 0
        this.b.d.fill(null)
        this.b.e = 0
    }
    val historicalData: List<e_2> = event.k ?: emptyList()
    var previousPosition = event.f
    for (historical in historicalData) {
        val pos = h0.e_2.h(this.c, h0.e_2.g(historical.b, previousPosition))
        this.c = pos
        val time = historical.a
        // Each tracker keeps its samples in a ring buffer of 20 entries
        val x = h0.e_2.e(pos)
        // The index advances before the write, so e names the newest slot, and the 21st write
        // after a reset overwrites the first sample.
        val xIndex = (this.a.e + 1) % 20
        this.a.e = xIndex
        val xSample = this.a.d[xIndex]
        // Sample objects are reused in place; one is created only for a slot that is still null.
        if (xSample == null) {
            this.a.d[xIndex] = m0.a_2(x, time)
        } else {
            xSample.a = time
            xSample.b = x
        }
        val y = h0.e_2.f(pos)
        val yIndex = (this.b.e + 1) % 20
        this.b.e = yIndex
        val ySample = this.b.d[yIndex]
        if (ySample == null) {
            this.b.d[yIndex] = m0.a_2(y, time)
        } else {
            ySample.a = time
            ySample.b = y
        }
        previousPosition = historical.b
    }
    // The current position goes in last, stamped with event.b.
    val pos = h0.e_2.h(this.c, h0.e_2.g(position, previousPosition))
    this.c = pos
    val time = event.b
    val x = h0.e_2.e(pos)
    val xIndex = (this.a.e + 1) % 20
    this.a.e = xIndex
    val xSample = this.a.d[xIndex]
    if (xSample == null) {
        this.a.d[xIndex] = m0.a_2(x, time)
    } else {
        xSample.a = time
        xSample.b = x
    }
    val y = h0.e_2.f(pos)
    val yIndex = (this.b.e + 1) % 20
    this.b.e = yIndex
    val ySample = this.b.d[yIndex]
    if (ySample == null) {
        this.b.d[yIndex] = m0.a_2(y, time)
    } else {
        ySample.a = time
        ySample.b = y
    }
}

fun polyFit(x: ArrayList<Float>, y: ArrayList<Float>): ArrayList<Float> {
    require(x.size == y.size) { "x and y must be the same length" }
    require(x.isNotEmpty()) { "At least one point must be provided" }
    // Degree is the point count minus one, capped at 2: one point gives 0, two give 1, three or
    // more give 2.
    val degree = if (2 < x.size) 2 else x.size - 1
    // Unused higher coefficients stay 0, so points (0,1) and (1,3) yield [1, 2, 0].
    val output: ArrayList<Float> = ArrayList<Float>(3).apply { repeat(3) { add(0f) } }
    val degreeBufferCount = degree + 1
    val a = m0.b_2(degreeBufferCount, x.size)
    val q = m0.b_2(degreeBufferCount, x.size)
    val r = m0.b_2(degreeBufferCount, degreeBufferCount)
    val qVectors = q.a
    for (h in 0 until x.size) {
        a.b(1f, 0, h)
        for (i in 1 until degreeBufferCount) {
            a.b(a.a(i - 1, h) * x[h], i, h)
        }
    }
    var i = 0
    while (i < degreeBufferCount) {
        for (j in 0 until x.size) {
            q.b(a.a(i, j), i, j)
        }
        for (j in 0 until i) {
            val dot = qVectors[i].dot(qVectors[j])
            for (h in 0 until x.size) {
                q.b(q.a(i, h) - q.a(j, h) * dot, i, h)
            }
        }
        val norm = sqrt(qVectors[i].dot(qVectors[i]))
        // A near-zero norm means this power of x adds nothing new, as when all x values are equal.
        if (norm < 1e-6) {
            throw IllegalArgumentException(
                "Vectors are linearly dependent or zero so no solution. TODO(jdoe), actually determine what this means"
            )
        }
        val invNorm = 1f / norm
        for (j in 0 until x.size) {
            q.b(q.a(i, j) * invNorm, i, j)
        }
        for (j in 0 until degreeBufferCount) {
            r.b(if (j < i) 0f else qVectors[i].dot(a.a[j]), i, j)
        }
        i++
    }
    val solutionVector = VectorBuffer(x.size)
    for (j in 0 until x.size) {
        solutionVector.values[j * 1] = 1f * y[j]
    }
    // Back substitution goes from the highest coefficient down, removing known higher terms before
    // dividing by the diagonal entry.
    for (j in degree downTo 0) {
        output[j] = qVectors[j].dot(solutionVector)
        for (k in degree downTo j + 1) {
            output[j] = output[j] - r.a(j, k) * output[k]
        }
        output[j] = output[j] / r.a(j, j)
    }
    return output
}
