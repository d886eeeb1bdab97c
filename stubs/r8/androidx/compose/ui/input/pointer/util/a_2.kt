// Stand-in for Compose's VelocityTracker under its R8 name: a ring of 20 samples per axis and the
// accumulated pointer position.
package androidx.compose.ui.input.pointer.util

class a_2 {
    class Axis {
        val d = arrayOfNulls<m0.a_2>(20)
        var e = 0
    }

    val a = Axis()
    val b = Axis()
    var c = 0L
}
