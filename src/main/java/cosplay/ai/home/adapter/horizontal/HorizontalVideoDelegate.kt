/*
 * Shows one horizontal list item that plays a video through the player object carried by its data
 * item, with a title, a tag and an image. createViewHolder inflates the item layout and checks
 * five required views, throwing with the name of the first one it cannot find. On bind, the holder
 * moves its single PlayerEventListener from the previous item's player to the new one and sets the
 * title, tag visibility and click listener. It then attaches the player to the PlayerView and
 * loads, rewinds, prepares and starts the video URL. startPlayback and stopPlayback act on the
 * last bound item and pick pause-and-play or stop-and-prepare by API level.
 */
package cosplay.ai.home.adapter.horizontal

import android.os.Build
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import cosplay.ai.aiavatars.history.adapter.inflaterFrom
import cosplay.ai.home.R.layout as LayoutIds
import cosplay.ai.home.R.id as ViewIds
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import cosplay.ai.uimodule.tag.TagView
import viewlookup.ViewFinder
import gj.DrawableIds
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kotlin.reflect.KClass
import databinding.VideoItemBinding

class HorizontalVideoDelegate : AdapterDelegate() {
    override fun layoutId(): Int =
        LayoutIds.row_home_ai_effect_video_horizontal
    override fun dataClass(): KClass<HomeHorizontalItemVideoData> =
        HomeHorizontalItemVideoData::class

    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        index: Int
    ) {
        (holder as VideoViewHolder).bind(
            data as HomeHorizontalItemVideoData, index
        )
    }

    override fun createViewHolder(
        parent: ViewGroup, adapter: Adapter,
        clickListener: ((Any) -> Unit)?
    ): BaseViewHolder {
        val root = adapter.inflaterFrom(parent).inflate(
            LayoutIds.row_home_ai_effect_video_horizontal, parent, false
        )
        // Each required view is looked up in turn; the last id tried names the missing one
        var missingId = ViewIds.image
        val image = ViewFinder.findChildViewById<CircleImageView>(missingId, root)
        if (image != null) {
            missingId = ViewIds.tagView
            val tagView = ViewFinder.findChildViewById<TagView>(missingId, root)
            if (tagView != null) {
                missingId = ViewIds.typeText
                val typeText = ViewFinder.findChildViewById<TextView>(missingId, root)
                if (typeText != null) {
                    missingId = ViewIds.video
                    val video = ViewFinder.findChildViewById<PlayerView>(missingId, root)
                    if (video != null) {
                        missingId = ViewIds.videoHolder
                        // The videoHolder card is only checked for presence; it is not passed into
                        // the binding.
                        if (ViewFinder.findChildViewById<CardView>(missingId, root) != null) {
                            val viewBinding = VideoItemBinding(
                                root as ConstraintLayout,
                                image,
                                tagView,
                                typeText,
                                video,
                            )
                            return VideoViewHolder(viewBinding, clickListener)
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    class VideoViewHolder(
        viewBinding: VideoItemBinding,
        val clickListener: ((Any) -> Unit)?
    ) : BaseViewHolder(viewBinding) {
        /**
         * Replaced on every bind; startPlayback and stopPlayback act on the item bound last, and
         * do nothing before the first bind.
         */
        var data: HomeHorizontalItemVideoData? = null
        /**
         * One listener per holder, created with it; it shows or hides this holder's image as the
         * player reports playing state or errors.
         */
        private val eventsListener = PlayerEventListener(this)
        override fun onBind(data: BaseAdapterData, index: Int) {
            // The holder's one listener leaves the previous item's player.
            this.data?.player?.removeListener(eventsListener)
            this.data = data as HomeHorizontalItemVideoData
            with(data) {
                // When imageUrl is null nothing is loaded, so the image keeps whatever the view
                // last showed.
                imageUrl?.let {
                    (binding as VideoItemBinding).image.setUrlImage(
                        it,
                        false,
                        DrawableIds.bg_image_place_holder_12,
                        12
                    )
                }

                (binding as VideoItemBinding).typeText.text = title
                (binding as VideoItemBinding).tagView.run {
                    if (hideTag) hide() else show()
                }

                // The listener captures this bind's item, so a click reports the item currently
                // shown even after the holder is recycled.
                val clickListener = ItemClickListener(
                    this@VideoViewHolder,
                    data
                )
                (binding as VideoItemBinding).root.setOnClickListener(clickListener)
                with((binding as VideoItemBinding).image) {
                    // Hidden at every bind; it becomes visible again only through
                    // PlayerEventListener when the player reports it is playing.
                    hide()
                }

                // data was just replaced, so this attaches the listener to the new item's player;
                // an item with a null player gets no listener and no playback.
                this@VideoViewHolder.data?.let { holder ->
                    holder.player?.let {
                        with(it) {
                            addListener(eventsListener)
                        }
                    }
                }


                try {
                    val builder = MediaItem.Builder()
                    builder.setUri(this@VideoViewHolder.data?.videoUrl)
                    // Every item is declared as MP4, whatever its URL.
                    builder.setMimeType("application/mp4")
                    val mediaItem = builder.build()
                    (binding as VideoItemBinding).video.player = this@VideoViewHolder.data?.player
                    this@VideoViewHolder.data?.let { holder ->
                        holder.player?.let { it.setMediaItem(mediaItem) }
                    }

                    // Rewinding before prepare makes each bind start from the beginning, even if
                    // this item's player played before.
                    this@VideoViewHolder.data?.let { holder ->
                        holder.player?.let { it.seekTo(0) }
                    }
                    this@VideoViewHolder.data?.let { holder ->
                        holder.player?.let { it.prepare() }
                    }
                    this@VideoViewHolder.data?.let { holder ->
                        holder.player?.let { it.play() }
                    }

                } catch (e: Exception) {
                    (binding as VideoItemBinding).image.hide()
                }
            }
        }

        /**
         * Errors from the player are swallowed so a start request never fails the caller.
         */
        fun startPlayback() {
            // Below API 33 stopPlayback calls stop, which leaves the player idle, so it must be
            // rewound and prepared again before play; from API 33 stopPlayback only pauses, so
            // play resumes where it stopped.
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    data?.let { holder ->
                        holder.player?.let { it.seekTo(0) }
                    }
                    data?.let { holder ->
                        holder.player?.let { it.prepare() }
                    }
                    data?.let { holder ->
                        holder.player?.let { it.play() }
                    }
                } else {
                    data?.let { holder ->
                        holder.player?.let { it.play() }
                    }
                }
            } catch (e: Exception) {
            }

        }

        /**
         * Pairs with startPlayback: the branch chosen here decides whether the next start resumes
         * the position or restarts from 0.
         */
        fun stopPlayback() {
            try {
                // From API 33 the player is paused; below it, it is stopped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data?.let { holder ->
                        holder.player?.pause()
                    }
                }else{
                    data?.let { holder ->
                        holder.player?.let { it.stop() }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
