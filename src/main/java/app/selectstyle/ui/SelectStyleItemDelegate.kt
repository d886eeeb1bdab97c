package app.selectstyle.ui

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import cosplay.ai.aiavatars.steps.selectstyle.adapter.SelectStyleData
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hideView
import gj.UiDrawableIds
import hh.DrawableIds
import hh.LayoutIds
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kh.SelectStyleRowBinding
import kotlin.reflect.KClass

/**
 * Delegate responsible for displaying the Select Style item in recycler view.
 */
class SelectStyleItemDelegate : AdapterDelegate() {

    override fun dataClass(): KClass<out BaseAdapterData> {
        return SelectStyleData::class
    }

    override fun layoutId(): Int {
        return LayoutIds.row_select_style_giff_horizontal
    }

    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        position: Int,
    ) {
        (holder as SelectStyleViewHolder).bind(data as SelectStyleData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onItemClick: ((Any) -> Unit)?,
    ): BaseViewHolder {
        return SelectStyleViewHolder(
            SelectStyleRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            onItemClick,
        )
    }

    /**
     * ViewHolder for the [SelectStyleData] type.
     */
    class SelectStyleViewHolder(
        binding: SelectStyleRowBinding,
        val onItemClick: ((Any) -> Unit)?,
    ) : BaseViewHolder(binding) {

        /**
         * Holds the last bound data so onViewAttached and onViewDetached can reach its player.
         */
        var item: SelectStyleData? = null

        private val playerListener = ThumbnailPlayerListener(this)

        override fun onBind(data: BaseAdapterData, position: Int) {

            val styleData = data as SelectStyleData
            item?.player?.removeListener(playerListener)
            item = styleData
            val binding = binding as SelectStyleRowBinding
            styleData.thumbnailUrl?.let {
               binding.imageThumb.setUrlImage(it, false, UiDrawableIds.bg_image_place_holder_12, 12)
            }
            binding.typeText.text = styleData.name


            //drawable state
            if (styleData.isSelected) {
                binding.proImage.setImageResource(DrawableIds.ic_selected_style)
            } else {
                binding.proImage.setImageResource(DrawableIds.ic_selectednot_style)
            }

            // attach the data to the listener
            binding.root.setOnClickListener(
                SelectStyleClickListener(
                    position = position,
                    data = styleData,
                    holder = this,
                ),
            )
            // Starts hidden; ThumbnailPlayerListener shows it once playback begins.
            binding.imageThumb.hideView()
            // The holder's one listener leaves the previous item's player above and joins this one.
            item?.player?.let { player ->
                player.addListener(playerListener)
            }

            // If building the media item or starting playback fails, the thumbnail stays hidden
            // and the exception goes no further.
            try {
               val mediaItem =  MediaItem.Builder()
                    .setUri(item?.videoUrl)
                    .setMimeType(MimeTypes.APPLICATION_MP4)
                    .build()
                binding.videoPlayer.player = item?.player
                item?.player?.setMediaItem(mediaItem)
                // Seeks to 5 ms into the clip.
                item?.player?.seekTo(5L)
                item?.player?.prepare()
                item?.player?.play()
            } catch (e: Exception) {
                binding.imageThumb.hideView()
            }
        }

        /**
         * Below API 33 the player is seeked and prepared again before play, because onViewDetached
         * stops it there. From API 33 on it was only paused, so play resumes.
         */
        override fun onViewAttached() {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    item?.player?.seekTo(5L)
                    item?.player?.prepare()
                    item?.player?.play()
                } else {
                    item?.player?.play()
                }
            } catch (ex: Exception) {
            }
        }

        /**
         * From API 33 on the player is paused and keeps its state. Below that it is stopped, and
         * onViewAttached must prepare it again.
         */
        override fun onViewDetached() {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    item?.player?.pause()
                } else {
                    item?.player?.stop()
                }
            } catch (ex: Exception) {
            }
        }
    }
}
