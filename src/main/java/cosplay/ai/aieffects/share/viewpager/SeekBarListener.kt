/*
 * The listener only reads and writes the fragment's composer and littleBox, so it holds no
 * playback state of its own beyond wasRunning.
 */
package cosplay.ai.aieffects.share.viewpager

import android.widget.SeekBar

/**
 * Seeking on the video page's progress bar: playback pauses while the bar is held, and a move by
 * the user shows the slideshow at that point.
 */
class SeekBarListener(private val fragment: VideoFragment) : SeekBar.OnSeekBarChangeListener {

    private var wasRunning = false

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Changes made by code, and a max of 0, are skipped; progress 30 of max 120 gives composer
        // progress 0.25.
        if (!fromUser || seekBar.max <= 0) return
        fragment.composer.progress = progress.toFloat() / seekBar.max
        fragment.refreshComposer()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Remembering the state lets release resume playback only if it was running before the
        // touch.
        wasRunning = fragment.littleBox?.isRunning == true
        fragment.littleBox?.isRunning = false
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (wasRunning) fragment.littleBox?.isRunning = true
    }
}
