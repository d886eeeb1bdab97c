/*
 * Binds one home quick start row: it sets the header, the token badge, the click handler and a
 * shadow that follows layout direction, then plays a raw video bundled with the app through the
 * player carried by the bound item. The player belongs to the data item, not the holder, so each
 * bind detaches the holder's single listener from the old player before attaching it to the new
 * one. QuickStartPlayerListener shows the placeholder image unless the video is playing. onStart
 * and onStop must be called by the host to resume and pause playback.
 */
package quickstart

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.TextUtilsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import adapterdelegate.DelegateAdapter as Adapter
import cosplay.ai.home.adapter.quickstart.HomeQuickStartData
import cosplay.ai.home.databinding.RowHomeQuickStartBinding
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import java.util.Locale
import kotlin.reflect.KClass

class HomeQuickStartHolder : AdapterDelegate(){

    class HomeQuickStartViewHolder(
        binding: RowHomeQuickStartBinding,
        val onClick: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {
        /**
         * The currently bound item; onStart and onStop reach the player through it, and the next
         * onBind uses it to find the player to detach from.
         */
        private var data: HomeQuickStartData? = null
        /**
         * Created once per holder and reused across binds, so adding and removing it by identity
         * stays balanced.
         */
        private val playerListener = QuickStartPlayerListener(this)
        override fun onBind(data: BaseAdapterData, position: Int) {
            // Assumes the adapter sends only the class that dataClass declares; any other type
            // throws here.
            data as HomeQuickStartData
            // The holder's one listener leaves the previous item's player.
            this.data?.player?.removeListener(playerListener)
            this.data = data
            // For a right-to-left locale such as Arabic, the direction is not LTR, so the reversed
            // gradient is chosen and the shadow mirrors with the layout.
            val shadowRawBgId = if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_LTR){
                cosplay.ai.home.R.drawable.bg_gradient_shadow_vertical_surface_reverse
            }else{
                cosplay.ai.home.R.drawable.bg_gradient_shadow_vertical_surface
            }
            (binding as RowHomeQuickStartBinding).apply {
                shadow.setBackgroundResource(shadowRawBgId)

                // Resets the image to the placeholder on every bind, so a recycled row does not
                // show the previous item's picture while the new video loads.
                image.setImageResource(
                    cosplay.ai.uimodule.R.drawable.bg_image_tetriary,
                    false,
                    cosplay.ai.uimodule.R.drawable.bg_image_tetriary,
                    0
                )

                // Only a non-null title is written; with null, the header keeps the text it
                // already had.
                data.title?.let { headerText ->
                    header.text = headerText
                }

                if (data.haveToken){
                    haveToken.show()
                }else{
                    haveToken.hide()
                }

                root.setOnClickListener {
                    // The whole data item is passed back, and a null onClick makes the tap do
                    // nothing.
                    onClick?.invoke(data)
                }
            }

            // Attached only after data is swapped, so only the current item's player can toggle
            // this row's image.
            this.data?.player?.addListener(playerListener)


            try {
                val videoRef = cosplay.ai.home.R.raw.homefluxvideo
                val path = if (videoRef != 0) {
                    "android.resource://" + (binding as RowHomeQuickStartBinding).root.context.packageName + "/" + videoRef
                } else {
                    ""
                }
                val mediaItem = MediaItem.Builder()
                    .setUri(path)
                    .setMimeType(MimeTypes.APPLICATION_MP4)
                    .build()
                (binding as RowHomeQuickStartBinding)
                    .videoHolder.player = this.data?.player
                // Each bind replaces the media, rewinds to zero, prepares and starts, so a rebound
                // row always starts its video from the beginning.
                this.data?.player?.setMediaItem(mediaItem)
                this.data?.player?.seekTo(0)
                this.data?.player?.prepare()
                this.data?.player?.play()
            } catch (e: Exception) {
                (binding as RowHomeQuickStartBinding).image.show()
            }
        }



        /**
         * Does nothing when no item is bound or it has no player; any player exception is
         * swallowed.
         */
        fun onStart() {
            // Below Android 13 playback restarts from the beginning; otherwise it only resumes
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    data?.player?.seekTo(0)
                    data?.player?.prepare()
                    data?.player?.play()
                } else {
                    data?.player?.play()
                }
            } catch (e: Exception) {
            }
        }


        /**
         * Pairs with onStart: pause keeps the prepared state, while stop leaves the player idle,
         * which is why the older path calls prepare again.
         */
        fun onStop() {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.player?.pause()
                } else {
                    data?.player?.stop()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, i: Int) {
        holder.bind(data, i)
    }

    override fun dataClass(): KClass<HomeQuickStartData> {
        return HomeQuickStartData::class
    }

    override fun layoutId(): Int {
        return cosplay.ai.home.R.layout.row_home_quick_start
    }

    override fun createViewHolder(parent: ViewGroup, adapter: Adapter, onClick: ((Any) -> Unit)?): BaseViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = RowHomeQuickStartBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return HomeQuickStartViewHolder(binding, onClick)
    }

    init {
        setHasStableIds(true)
    }
}
