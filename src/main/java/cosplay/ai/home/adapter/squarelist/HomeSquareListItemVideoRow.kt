/*
 * Adapter delegate for a grid cell with a still image, labels and an inline video played by the
 * player held in its HomeSquareListItemVideoData. Each bind moves the holder's single listener
 * from the old item's player to the new one, fills the views, then loads, prepares and starts the
 * MP4. onPause and onStopped halt and resume that same player, using different steps below and
 * from Android 13 (TIRAMISU).
 */
package cosplay.ai.home.adapter.squarelist

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import bl.Callback
import cosplay.ai.home.R
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.gone
import cosplay.ai.uimodule.extensions.visible
import kotlin.reflect.KClass
import databinding.HomeSquareListItemVideoBinding
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import adapterdelegate.DelegateAdapter as Adapter

class HomeSquareListItemVideoRow : AdapterDelegate() {
    override fun dataClass(): KClass<out BaseAdapterData> =
        HomeSquareListItemVideoData::class
    override fun layoutId(): Int =
        R.layout.row_home_ai_effect_video_squarelist

    override fun bindViewHolder(
        holder: BaseViewHolder,
        item: BaseAdapterData,
        position: Int
    ) {
        (holder as HomeSquareListItemVideoViewHolder).bind(
            item as HomeSquareListItemVideoData, position
        )
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onItemClick: Callback<Any, Unit>?
    ): BaseViewHolder {
        return HomeSquareListItemVideoViewHolder(
            HomeSquareListItemVideoBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onItemClick
        )
    }

    inner class HomeSquareListItemVideoViewHolder(
        binding: HomeSquareListItemVideoBinding,
        val onItemClick: Callback<Any, Unit>?,
    ) : BaseViewHolder(binding) {
        /**
         * The item whose player carries playerListener, kept so the next bind and
         * onPause/onStopped reach the same player.
         */
        var videoData: HomeSquareListItemVideoData? = null
        /**
         * Created once per holder, so removeListener on a later bind matches the instance added
         * earlier.
         */
        private val playerListener = HomeSquareListItemVideoListener(this)
        override fun onBind(item: BaseAdapterData, position: Int) {
            val data = item as HomeSquareListItemVideoData
            // The holder's one listener leaves the previous item's player.
            videoData?.player?.removeListener(playerListener)
            videoData = data
            (binding as HomeSquareListItemVideoBinding).run {
                // With a null imageUrl the view keeps whatever image a recycled holder last
                // loaded.
                data.imageUrl?.let {
                    image.setUrlImage(it, false, R.color.transparent, 12)
                }
                typeText.text = data.typeText
                root.setOnClickListener { onItemClick?.invoke(data) }
                typeTextExp.apply {
                    data.imageCount?.let { text = root.context.getString(R.string.image_count_paywall, it) }
                    // This runs after the image count, so when both are set the video text
                    // replaces it; the check compares strings, so "1" picks one_video while "2" or
                    // "01" pick many_videos.
                    data.videoCount?.let {
                        text = if (it == "1") {
                            root.context.getString(R.string.one_video, it)
                        } else {
                            root.context.getString(R.string.many_videos, it)
                        }
                    }
                }
                // With neither count, the label and its spacer are hidden and any old text stays
                // unseen.
                if (data.videoCount == null && data.imageCount == null) {
                    typeTextExp.gone()
                    spaceTypeText.gone()
                } else {
                    typeTextExp.visible()
                    spaceTypeText.visible()
                }
                if (data.staticPlaceholder) rlImageBg.setBackgroundResource(R.drawable.bg_image_place_holder_12_2_static)
                else rlImageBg.setBackgroundResource(R.drawable.bg_image_place_holder_12_2)
                tagText.run {
                    // Only the five listed tags show a label; any other value hides it.
                    when (data.tag) {
                        TagEnum.FOR_COUPLES -> {
                            text = root.context.getString(R.string.for_couples)
                            visible()
                        }

                        TagEnum.FOR_YOU -> {
                            text = root.context.getString(R.string.for_you)
                            visible()
                        }

                        TagEnum.FOR_KIDS -> {
                            text = root.context.getString(R.string.for_kids)
                            visible()
                        }

                        TagEnum.FOR_MEN -> {
                            text = root.context.getString(R.string.for_men)
                            visible()
                        }

                        TagEnum.FOR_WOMEN -> {
                            text = root.context.getString(R.string.for_women)
                            visible()
                        }

                        else -> {
                            gone()
                        }
                    }
                }
                // The still image is shown first and stays up until the listener sees playback
                // start.
                image.visible()
                videoData?.player?.addListener(playerListener)
                try {
                    val mediaItem = MediaItem.Builder()
                        .setUri(videoData?.videoUrl)
                        .setMimeType(MimeTypes.APPLICATION_MP4)
                        .build()
                    // The view is attached to the item's player before media is set, and playback
                    // then restarts from position 0.
                    video.player = videoData?.player
                    videoData?.player?.setMediaItem(mediaItem)
                    videoData?.player?.seekTo(0)
                    videoData?.player?.prepare()
                    videoData?.player?.play()
                } catch (e: Exception) {
                    image.visible()
                }
            }
        }

        /**
         * Below Android 13, onPause stops the player, which leaves it idle, so it must be prepared
         * again before play; from 13 on, the paused player simply resumes.
         */
        fun onStopped() {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    videoData?.player?.seekTo(0)
                    videoData?.player?.prepare()
                    videoData?.player?.play()
                } else {
                    videoData?.player?.play()
                }
            } catch (_: Exception) {
            }
        }

        /**
         * Android 13 and up pauses and keeps the loaded media, while older versions stop the
         * player; any exception is ignored.
         */
        fun onPause() {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    videoData?.player?.pause()
                } else {
                    videoData?.player?.stop()
                }
            } catch (_: Exception) {
            }
        }
    }
}
