/*
 * Shows a countdown as text. setDataFromText fixes the end instant and runs tick at once; tick
 * redraws the text and reposts itself every second while time is left. Detaching stops the ticks,
 * and reattaching resumes them only if a count was running.
 */
package cosplay.ai.aiavatars.history.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Counts down, once a second, the time left until a generation ends and calls back when it is
 * over. Without an end time the count starts from the given estimate.
 */
class RemainingTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var endAt = 0L
    private var withHours = false
    private var onFinished: (() -> Unit)? = null
    private var counting = false

    private val tick = object : Runnable {
        override fun run() {
            // Whole seconds rounded up, so a count just started shows its full estimate.
            val left = ((endAt - System.currentTimeMillis() + 999) / 1000).coerceAtLeast(0)
            // With hours, 3725 seconds left reads 1:02:05; without, it reads 62:05, because
            // minutes are not wrapped at 60.
            text = if (withHours) {
                String.format("%d:%02d:%02d", left / 3600, left / 60 % 60, left % 60)
            } else {
                String.format("%d:%02d", left / 60, left % 60)
            }
            if (left > 0) {
                counting = true
                postDelayed(this, 1000L)
            } else if (counting) {
                // Only a count that ran calls back, so a redraw of an ended row stays still.
                counting = false
                onFinished?.invoke()
            }
        }
    }

    fun setDataFromText(endTime: Long?, estimateSeconds: Int, withHours: Boolean, onFinished: () -> Unit) {
        // Earlier ticks are removed and counting is reset, so rebinding a recycled view never runs
        // two counts at once.
        removeCallbacks(tick)
        counting = false
        // A given endTime is read as epoch milliseconds, like System.currentTimeMillis; with none,
        // an estimate of 90 seconds ends 90000 ms from now.
        endAt = endTime ?: (System.currentTimeMillis() + estimateSeconds * 1000L)
        this.withHours = withHours
        this.onFinished = onFinished
        tick.run()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a count that was still running resumes; removing the callback first leaves a single
        // pending tick.
        if (counting) {
            removeCallbacks(tick)
            tick.run()
        }
    }

    override fun onDetachedFromWindow() {
        // counting is left as it was, so onAttachedToWindow can tell a paused count from one that
        // has ended.
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
