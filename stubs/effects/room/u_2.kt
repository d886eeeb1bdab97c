package androidx.room

import cosplay.ai.sharevideo.LittleBox
import cosplay.ai.sharevideo.VideoComposer

/**
 * Stand-in for an R8-merged task class of the slideshow's GL render loop (no jar holds it). Kind 2,
 * the one the video page queues on its render box, hands the box's surface size to the composer as
 * its drawing size and lays its scenes out before the first frame.
 */
class u_2(private val kind: Int, private val box: LittleBox, private val composer: VideoComposer?) : Runnable {
    override fun run() {
        require(kind == 2) { "Unknown render task $kind" }
        composer?.apply {
            width = box.width
            height = box.height
            update()
        }
    }
}
