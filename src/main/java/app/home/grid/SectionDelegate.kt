/*
 * Binds Home4GridVideoData items into grid cells that show a title, an optional tag view, an image
 * and a video preview played by the item's own player. createViewHolder inflates the row and wraps
 * it in a VideoViewHolder. bindViewHolder hands each item to that holder, and its onBind moves the
 * listener from the old item's player to the new one, fills the views and starts the clip. onStart
 * and onStop let outside code resume or halt the bound player.
 */
package app.home.grid

import adapterdelegate.DelegateAdapter as Adapter
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import cosplay.ai.home.R
import cosplay.ai.home.adapter.section.Home4GridVideoData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.VideoGridBinding
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kotlin.reflect.KClass
import gj.DrawableIds

class SectionDelegate : AdapterDelegate() {

    override fun bindViewHolder(
        holder: BaseViewHolder,
        dataItem: BaseAdapterData,
        position: Int
    ) {
        // Both casts rely on the adapter sending only dataClass items to holders made here; any
        // other pairing throws ClassCastException.
        val holder = holder as VideoViewHolder
        holder.bind(dataItem as Home4GridVideoData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        listener: ((Any) -> Unit)?
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId(), parent, false)

        val binding = VideoGridBinding.bind(view)
        return VideoViewHolder(binding, listener)
    }

    override fun dataClass(): KClass<*> =
        Home4GridVideoData::class
    override fun layoutId(): Int =
        R.layout.row_home_ai_effect_image_no_space_video

    inner class VideoViewHolder(
        binding: VideoGridBinding,
        val listener: ((Any) -> Unit)?,
    ) : BaseViewHolder(binding) {
        /**
         * The last bound item, kept so a rebind can detach from its player and so onStart and
         * onStop know which player to drive; null before the first bind.
         */
        var item: Home4GridVideoData? = null

        private val playerListener = PlayerErrorListener(this)

        override fun onBind(dataItem: BaseAdapterData, position: Int) {
            dataItem as Home4GridVideoData

            // Detaching first stops a recycled holder from reacting to the previous item's player;
            // on the first bind item is null and nothing is removed.
            item?.player?.removeListener(playerListener)
            item = dataItem
            val binding = this.binding as VideoGridBinding

            dataItem.imageUrl?.let {
                binding.image.setUrlImage(it, false, DrawableIds.bg_image_place_holder_12, 12)
            }
            binding.typeText.text = dataItem.title

            val clickListener = HolderClickListener(this, dataItem)
            binding.root.setOnClickListener(clickListener)
            val premium = binding.tagView
            if (dataItem.showTag) {
                premium.show()
            } else {
                premium.hide()
            }

            val errorImage = binding.image
            // Shown on every bind so a reused cell starts with its image, which also stays if the
            // try block throws.
            errorImage.show()

            dataItem.player?.let { it.addListener(playerListener) }

            try {
                // MP4 preview clip of this item
                val mediaItem = MediaItem.Builder().apply {
                    setUri(dataItem.videoUrl)
                    setMimeType("application/mp4")
                }.build()

                val playerView = binding.video
                // With a null player the view is cleared and each call below is skipped.
                playerView.player = dataItem.player
                dataItem.player?.let { it.setMediaItem(mediaItem) }
                dataItem.player?.let { it.seekTo(0) }
                dataItem.player?.let { it.prepare() }
                dataItem.player?.let { it.play() }
            } catch (ex: Exception) {
                errorImage.show()
            }
        }

        // Below API 33 the player is set up again before it plays
        fun onStart() {
            try {
                // After the pause used on API 33 and up, play resumes where it stopped. Below API
                // 33, onStop calls stop(), which returns the player to idle, so it is rewound and
                // prepared before play.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    item?.player?.let { it.seekTo(0) }
                    item?.player?.let { it.prepare() }
                    item?.player?.let { it.play() }
                } else {
                    item?.player?.let { it.play() }
                }
            } catch (e: Exception) {

            }
        }

        fun onStop() {
            // This split must match onStart: pause keeps the loaded clip, while stop needs the
            // prepare done there. Any exception is dropped.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    item?.player?.let { it.pause() }
                } else {
                    item?.player?.let { it.stop() }
                }
            } catch (e: Exception) {

            }
        }
    }
}
