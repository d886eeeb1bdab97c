/*
 * Builds and binds banner rows that play video from a Media3 player carried in
 * HomeBannerVideoData. createViewHolder inflates the row, requires six child views and builds a
 * VideoBannerBinding for a VideoViewHolder. On each bind the holder moves its
 * BannerVideoErrorListener from the previously bound player to the new one, points the PlayerView
 * at that player and starts playback from position zero. pausePlayer and releasePlayer act on
 * whichever data was bound last.
 */
package home.banner

import adapterdelegate.DelegateAdapter as Adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView


import bindings.VideoBannerBinding

import cosplay.ai.home.R.layout as LayoutIds
import cosplay.ai.home.R.id as ViewIds
import cosplay.ai.home.adapter.aiavatar.HomeBannerVideoData
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hideView

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import app.adapter.rows.ResultItemClickListener

import androidx.viewbinding.ViewBindings

import kotlin.reflect.KClass

import gj.DrawableIds

/**
 * [AdapterDelegate] for [HomeBannerVideoData].
 */
class QuickStartDelegate : AdapterDelegate() {

    init {
        isFullWidth = true
    }

    override fun dataClass(): KClass<HomeBannerVideoData> {
        return HomeBannerVideoData::class
    }

    override fun layoutId(): Int {
        return LayoutIds.row_home_ai_avatar_video
    }

    /**
     * Same casting rule as for images: the holder must come from createViewHolder and the data
     * must be HomeBannerVideoData, otherwise ClassCastException.
     */
    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        with(holder as VideoViewHolder) {
            bind(data as HomeBannerVideoData, position)
        }
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onClick: ((Any) -> Unit)?
    ): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(LayoutIds.row_home_ai_avatar_video, parent, false)
        // Id of the last looked up view, reported when that view is missing.
        var missingId = ViewIds.funtasticExp
        // Each id is stored in missingId before its lookup, so the exception below names the first
        // absent view. For example, with video missing it reports the video resource name.
        val exp = ViewBindings.findChildViewById<TextView>(itemView, missingId)
        if (exp != null) {
            missingId = ViewIds.funtasticHeader
            val header = ViewBindings.findChildViewById<TextView>(itemView, missingId)
            if (header != null) {
                missingId = ViewIds.image
                val image = ViewBindings.findChildViewById<CircleImageView>(itemView, missingId)
                if (image != null) {
                    missingId = ViewIds.scrim
                    val scrim = ViewBindings.findChildViewById<View>(itemView, missingId)
                    if (scrim != null) {
                        missingId = ViewIds.video
                        val video = ViewBindings.findChildViewById<PlayerView>(itemView, missingId)
                        if (video != null) {
                            missingId = ViewIds.videoHolder
                            val videoHolder = ViewBindings.findChildViewById<CardView>(itemView, missingId)
                            if (videoHolder != null) {
                                // Assumes a ConstraintLayout root; any other root type throws
                                // ClassCastException.
                                return VideoViewHolder(
                                    VideoBannerBinding(
                                        itemView as ConstraintLayout,
                                        exp,
                                        header,
                                        image,
                                        scrim,
                                        video
                                    ),
                                    onClick
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the id is turned into its resource name for
        // the message.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * [BaseViewHolder] for [HomeBannerVideoData].
     *
     * @param binding View binding for the item.
     * @param onClick Click callback.
     */
    class VideoViewHolder(binding: VideoBannerBinding, val onClick: ((Any) -> Unit)?) :
        BaseViewHolder(binding) {

        /**
         * Can be used to provide access to the data after binding.
         */
        var currentData: HomeBannerVideoData? = null

        /**
         * One listener instance per holder, so the removeListener call in onBind detaches exactly
         * the instance added earlier.
         */
        private val errorListener = BannerVideoErrorListener(this)

        override fun onBind(data: BaseAdapterData, position: Int) {
            val videoData = data as HomeBannerVideoData
            // The listener is taken off the previous data's player before currentData is replaced.
            // Otherwise a recycled holder would stay registered on an old player, and that
            // player's events would toggle this row's image.
            currentData?.player?.removeListener(errorListener)
            currentData = videoData
            videoData.imageUrl?.let {
                with(binding as VideoBannerBinding) {
                    this.image.setUrlImage(
                        it,
                        false,
                        DrawableIds.bg_image_place_holder_12,
                        12
                    )
                }
            }
            (binding as VideoBannerBinding).rootLayout.setOnClickListener(ResultItemClickListener(this, videoData, 1))
            (binding as VideoBannerBinding).titleText.text = videoData.title
            (binding as VideoBannerBinding).subtitleText.text = videoData.subtitle
            (binding as VideoBannerBinding).image.hideView()
            // The listener is added before playback starts, so errors and isPlaying changes from
            // this start reach it. It shows the image while playing and hides it when playback
            // stops or fails.
            currentData?.player?.let {
                it.addListener(errorListener)
            }
            // Any exception while building the item or driving the player is caught and only hides
            // the image, so binding does not fail because of playback.
            try {
                val builder = MediaItem.Builder()
                builder.setUri(currentData?.videoUrl)
                builder.setMimeType("application/mp4")
                val mediaItem = builder.build()
                (binding as VideoBannerBinding).video.player = currentData?.player
                currentData?.player?.setMediaItem(mediaItem)
                // seekTo(0) restarts from the beginning on every bind, even when the same player
                // was playing before; prepare then play starts loading and playback.
                currentData?.player?.seekTo(0)
                currentData?.player?.prepare()
                currentData?.player?.play()
            } catch (e: Exception) {
                (binding as VideoBannerBinding).image.hideView()
            }
        }

        /**
         * Resumes the banner video; before Android 13 the player is set up again first.
         */
        fun releasePlayer() {
            try {
                // Below API 33, pausePlayer calls stop, which leaves a Media3 player idle, so it
                // is prepared again here and restarts from position 0. From API 33, pausePlayer
                // only pauses, so play resumes where it left off.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    currentData?.player?.seekTo(0)
                    currentData?.player?.prepare()
                    currentData?.player?.play()
                } else {
                    currentData?.player?.play()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Any exception is dropped, and a null player does nothing. Below API 33 stop is called on
         * the player; from API 33 on pause is called.
         */
        fun pausePlayer() {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    currentData?.player?.stop()
                } else {
                    currentData?.player?.pause()
                }
            } catch (e: Exception) {
            }
        }
    }
}
