/*
 * Returns the distance from the view's centre to the box's centre and ignores snapPreference: a
 * box from 0 to 1000 and a view from 700 to 900 give 500 minus 800, that is -300.
 */
package app.carousel

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls the tapped carousel card to the middle of the list.
 */
class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }
}
