/*
 * Binds HomeCarouselVideoData items to video carousel rows, with the same one-time sizing and
 * headline rules as the image rows. Each item carries its own player: onBind detaches the holder's
 * single event listener from the previously bound item's player, records the new item, then
 * attaches the listener, loads the item's videoUrl and starts playing from the start.
 * startPlayback and stopPlayback resume or halt that same player, using a different pair of calls
 * below and from API 33 on. VideoPlayerEventListener then shows or hides the banner image as
 * playback state changes.
 */
package cosplay.ai.home.adapter.carousel

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.RecyclerView
import bl.Callback
import cl.DimensionUtils
import cosplay.ai.core.extensions.getStringByName
import cosplay.ai.home.R.string as HomeStringIds
import cosplay.ai.home.R.layout as LayoutIds
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import gj.DrawableIds
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import app.adapter.rows.PromotedCarouselClickListener
import app.adapter.rows.PromotedItemClickListener
import java.util.Locale
import kotlin.reflect.KClass
import pi.CarouselVideoBinding
import cosplay.ai.home.R.string as StringIds
import cosplay.ai.uimodule.adapter.base.BaseAdapterData

class HomeCarouselVideoDelegate :
    AdapterDelegate() {

    /**
     * Captured once in createViewHolder and read by every inner holder when it sizes its row.
     */
    private var sizeInitialized = false
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private var aspectRatio: Float = 1f

    override fun dataClass(): KClass<HomeCarouselVideoData> = HomeCarouselVideoData::class

    override fun layoutId(): Int = LayoutIds.row_home_carousel_gif_view

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onItemClick: Callback<Any, Unit>?,
    ): VideoCarouselViewHolder {
        val binding = CarouselVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (!sizeInitialized) {
            // Same capture as the image rows: 91% of the parent width, the parent height and their
            // ratio.
            itemWidth = DimensionUtils.toPixels(parent.width * 0.91f)
            itemHeight = parent.height
            aspectRatio = itemWidth.toFloat() / itemHeight.toFloat()
            sizeInitialized = true
        }
        return VideoCarouselViewHolder(binding, onItemClick)
    }

    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        position: Int,
    ) = holder.bind(data, position)


    inner class VideoCarouselViewHolder(
        binding: CarouselVideoBinding,
        val onItemClick: Callback<Any, Unit>?,
    ) : BaseViewHolder(binding) {
        // A single listener instance per holder, so it can be removed by identity from an old
        // player before being added to a new one.
        private val playerListener = VideoPlayerEventListener(this)
        // Holds the item bound most recently; onBind needs it to find the player it must detach
        // from, and the playback methods act on it.
        var videoData: HomeCarouselVideoData? = null

        override fun onBind(item: BaseAdapterData, position: Int) {
            val data = item as HomeCarouselVideoData
            // This must run before videoData is replaced, otherwise the old item's player would
            // keep sending events that toggle this holder's banner.
            videoData?.player?.removeListener(playerListener)
            videoData = data

            // Width is capped at 1.5 times the height when the parent is wider than 3:2, and the
            // row height is the width divided by 1.5.
            val width = if (aspectRatio > 1.5f) {
                DimensionUtils.toPixels(itemHeight * 1.5f)
            } else {
                itemWidth
            }
            val binding = (binding as CarouselVideoBinding)
            with(binding.root) {
                layoutParams = RecyclerView.LayoutParams(
                    width,
                    DimensionUtils.toPixels(width / 1.5f)
                )
            }

            data.imageUrl?.let {
                binding.homeUpperBannerImage.setUrlImage(
                    it,
                    false,
                    DrawableIds.bg_image_place_holder_12,
                    12
                )
            }
            binding.circleProgressBarInf.show()
            binding.continueBtn.text = binding.root.context.getString(StringIds.try_now)
            // Only "carouselCartoon" and "carousel2dCartoon" share a string here; the last three
            // types have texts of their own that the image rows do not have.
            when (data.type) {
                "carouselCartoon" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.turn_cartoon)
                }

                "carouselBarbie" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.turn_barbie)
                }

                "carousel2dCartoon" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.turn_cartoon)
                }

                "carouselVangogh" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.turn_illusion)
                }
                "world_tour_m" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.embark_world_advanture)
                }
                "time_machine_f" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.step_into_fashion_age)
                }

                "evolution_m" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.witness_evolution)
                }
                else -> {
                    val label = data.label
                    val deeplink = data.deeplink
                    // A type like "Style.Anime" becomes the resource name "style_anime"; a string
                    // found under it wins.
                    data.type?.let { targetKeyArgs ->
                        val stringResId =
                            binding.root.context.getStringByName(
                                targetKeyArgs.replace(".", "_").lowercase(Locale.ROOT)
                            )

                        if (stringResId != null) {
                            binding.funtasticExp.text = stringResId
                        } else {
                            // Without a matching resource the fallback uses the item's label,
                            // where the image rows use the title.
                            if (deeplink?.collection == "ai_avatar") {
                                binding.funtasticExp.text =
                                    binding.root.context.getString(HomeStringIds.turn_aiavatar)
                            } else {
                                binding.funtasticExp.text = label
                            }
                        }

                    } ?: run {
                        // A null type gets the same ai_avatar-or-label choice.
                        if (deeplink?.collection == "ai_avatar") {
                            binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.turn_aiavatar)
                        } else {
                            binding.funtasticExp.text = label
                        }
                    }
                }
            }


            // The root view, the try-now button and the player view each get their own listener
            // for this item.
            binding.root.setOnClickListener(PromotedCarouselClickListener(this, data, 1))
            binding.tryNow.setOnClickListener(PromotedItemClickListener(this, data, 1))

            binding.videoPlayer.setOnClickListener(
                VideoItemClickListener(this, data)
            )

            // The banner stays hidden until the listener reports that playback has started, at
            // which point it is shown.
            binding.homeUpperBannerImage.hide()
            // The holder's one listener leaves the previous item's player above and joins this one.
            videoData?.player?.addListener(playerListener)
            try {
                val builder = MediaItem.Builder()
                // The URI is the item's videoUrl, and the MIME type is always set to
                // "application/mp4".
                builder.setUri(videoData?.videoUrl)
                builder.setMimeType("application/mp4")
                val mediaItem = builder.build()


                // The view is attached to the item's player before setMediaItem, and seekTo(0)
                // makes every bind restart the video from the beginning.
                binding.videoPlayer.player = videoData?.player
                videoData?.player?.setMediaItem(mediaItem)
                videoData?.player?.seekTo(0)
                videoData?.player?.prepare()
                videoData?.player?.play()
            } catch (exception: Exception) {
                // Any failure while building or starting playback leaves the banner hidden for
                // this row.
                binding.homeUpperBannerImage.hide()
            }

        }

        fun startPlayback() {
            try {
                // Below API 33, stopPlayback calls stop(), which leaves the player needing
                // prepare(), so playback is restarted from 0 here; from API 33 a paused player
                // simply resumes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    videoData?.player?.seekTo(0)
                    videoData?.player?.prepare()
                    videoData?.player?.play()
                } else {
                    videoData?.player?.play()
                }
            } catch (exception: Exception) {
                // Player failures are ignored
            }
        }

        fun stopPlayback() {
            try {
                // Pauses from API 33 on so that startPlayback can resume in place, and stops on
                // older versions, to match the branches in startPlayback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    videoData?.player?.pause()
                } else {
                    videoData?.player?.stop()
                }
            } catch (exception: Exception) {
                // Player failures are ignored
            }
        }

    }

}
