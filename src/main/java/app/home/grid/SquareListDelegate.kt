/*
 * Binds Home4GridVideoSquareData items into square grid cells with an image, title, optional tag
 * view, a count line, an audience tag and a video preview played by the item's own player.
 * createViewHolder inflates the row into a SquareViewHolder. On each bind the holder moves
 * PlayerErrorListener2 from the old item's player to the new one, so the image shows or hides with
 * that player's playing state. onStart and onStop resume or halt the bound player, pausing on API
 * 33 and up and stopping below it, which means onStart must prepare again.
 */
package app.home.grid

import adapterdelegate.DelegateAdapter as Adapter
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import cosplay.ai.home.R
import cosplay.ai.home.adapter.section.Home4GridVideoSquareData
import cosplay.ai.home.adapter.squarelist.TagEnum
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.ItemHome4GridVideoSquareBinding
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import kotlin.reflect.KClass
import gj.DrawableIds

class SquareListDelegate : AdapterDelegate() {

    override fun bindViewHolder(
        holder: BaseViewHolder,
        dataItem: BaseAdapterData,
        position: Int
    ) {
        // The casts assume the adapter pairs only dataClass items with holders made here; anything
        // else throws ClassCastException.
        val holder = holder as SquareViewHolder
        holder.bind(dataItem as Home4GridVideoSquareData, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        listener: ((Any) -> Unit)?
    ): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId(), parent, false)

        val binding = ItemHome4GridVideoSquareBinding.bind(view)
        return SquareViewHolder(binding, listener)
    }

    override fun dataClass(): KClass<*> =
        Home4GridVideoSquareData::class
    override fun layoutId(): Int =
        R.layout.row_home_ai_effect_image_no_space_video_square

    inner class SquareViewHolder(
        binding: ItemHome4GridVideoSquareBinding,
        val listener: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {
        /**
         * The last bound item, used to detach the listener on rebind and to find the player in
         * onStart and onStop; null until first bind.
         */
        var item: Home4GridVideoSquareData? = null

        /**
         * One listener per holder, moved between players as the holder is recycled.
         */
        private val playerListener = PlayerErrorListener2(this)

        override fun onBind(dataItem: BaseAdapterData, position: Int) {
            dataItem as Home4GridVideoSquareData

            // Removing before item is replaced keeps the old player's callbacks from toggling this
            // cell's image; skipped on the first bind.
            item?.player?.removeListener(playerListener)
            item = dataItem
            val binding = this.binding as ItemHome4GridVideoSquareBinding

            dataItem.imageUrl?.let {
                binding.image.setUrlImage(it, false, DrawableIds.bg_image_place_holder_12, 12)
            }
            binding.typeText.text = dataItem.title

            val clickListener = SquareItemClickListener(this, dataItem)
            binding.root.setOnClickListener(clickListener)
            val premium = binding.tagView
            if (dataItem.showTag) {
                premium.show()
            } else {
                premium.hide()
            }

            val errorImage = binding.image
            // The image starts visible on every bind; PlayerErrorListener2 hides it once the new
            // player is playing, and it stays if setup throws.
            errorImage.show()

            // The count goes in as a string argument, for example imageCount 12 passes "12".
            if(dataItem.imageCount != null){
                binding.typeTextExp.text = binding.root.context.getString(R.string.image_count_paywall, dataItem.imageCount.toString())
            }
            // A video count replaces the image count text when both are set
            val onlyVideo = dataItem.videoCount
            if(onlyVideo != null){
                // videoCount is compared as text: "1" picks the singular string, while "3" or any
                // other non-null value picks the plural one.
                if(onlyVideo == "1") {
                    binding.typeTextExp.text = binding.root.context.getString(R.string.one_video, dataItem.videoCount.toString())
                }else{
                    binding.typeTextExp.text = binding.root.context.getString(R.string.many_videos, dataItem.videoCount.toString())
                }
            }

            // With both counts null the text is not rewritten, so hiding both views keeps a
            // recycled cell's old count from showing.
            if(dataItem.videoCount == null && dataItem.imageCount == null){
                binding.spaceTypeText.hide()
                binding.typeTextExp.hide()
            }else{
                binding.spaceTypeText.show()
                binding.typeTextExp.show()
            }

            when(dataItem.tag){
                TagEnum.FOR_MEN -> {
                    binding.tagText.text = binding.root.context.getString(R.string.for_men)
                    binding.tagText.show()
                }
                TagEnum.FOR_WOMEN -> {
                    binding.tagText.text = binding.root.context.getString(R.string.for_women)
                    binding.tagText.show()
                }
                TagEnum.FOR_KIDS -> {
                    binding.tagText.text = binding.root.context.getString(R.string.for_kids)
                    binding.tagText.show()
                }
                TagEnum.FOR_COUPLES -> {
                    binding.tagText.text = binding.root.context.getString(R.string.for_couples)
                    binding.tagText.show()
                }
                TagEnum.FOR_YOU -> {
                    binding.tagText.text = binding.root.context.getString(R.string.for_you)
                    binding.tagText.show()
                }
                else -> {
                    binding.tagText.hide()
                }
            }

            // The listener is added before play() so it sees the first change in playing state.
            dataItem.player?.let { it.addListener(playerListener) }

            try {
                // MP4 preview clip of this item
                val mediaItem = MediaItem.Builder().apply {
                    setUri(dataItem.videoUrl)
                    setMimeType("application/mp4")
                }.build()

                val playerView = binding.video
                // With a null player the view is cleared, every call below is skipped and the
                // image stays shown.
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
                // After pause (API 33 and up), play resumes at the kept position. After stop
                // (below 33), the idle player is rewound and prepared again first.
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
            try {
                // This split must match onStart: stop leaves the player idle and needs the prepare
                // done there. Exceptions from a missing or failing player are dropped.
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
