package app.home.grid

import androidx.media3.common.s0_2
import androidx.media3.exoplayer.ExoPlaybackException
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.ItemHome4GridVideoSquareBinding

class PlayerErrorListener2(
    private val holder: SquareListDelegate.SquareViewHolder
) : s0_2.c_2{
    /**
     * Any playback error brings the image back over the video.
     */
    override fun b0(error: ExoPlaybackException) {
        (holder.binding as ItemHome4GridVideoSquareBinding).image.show()
    }

    /**
     * The image covers the video whenever playWhenReady is false.
     */
    override fun l0(playWhenReady: Boolean) {
        if(playWhenReady){
            (holder.binding as ItemHome4GridVideoSquareBinding).image.hide()
        }else{
            (holder.binding as ItemHome4GridVideoSquareBinding).image.show()
        }
    }
}
