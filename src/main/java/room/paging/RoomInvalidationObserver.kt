/*
 * Room table observer that runs the supplied callback on every invalidation of its tables,
 * whatever tables changed.
 */
package room.paging

import androidx.room.InvalidationTracker
import java.util.concurrent.atomic.AtomicBoolean

class RoomInvalidationObserver(
    tables: Array<String>,
    val onInvalidated: () -> Unit
) : InvalidationTracker.Observer(tables) {
    val invalidated = AtomicBoolean(false)
    override fun onInvalidated(tables: Set<String>) {
        onInvalidated.invoke()
    }
}
