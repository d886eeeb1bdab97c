// Stand-ins for Compose's HistoricalChange (e_2: a past time and position), PointerInputChange
// (q_2: time, position and pressed state now and before, and the historical points between) and
// the pointer-change helpers (m_2) under their R8 names.
package androidx.compose.ui.input.pointer

class e_2(val a: Long, val b: Long)

class q_2(
    val b: Long,
    val c: Long,
    val d: Boolean,
    val f: Long,
    val g: Boolean,
    val k: List<e_2>?
)

object m_2 {
    /** Whether the pointer went down with this change, consumed or not. */
    fun a(change: q_2): Boolean = !change.g && change.d
}
