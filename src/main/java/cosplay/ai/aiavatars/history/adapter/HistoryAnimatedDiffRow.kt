/*
 * Binds HistoryAnimatedDiffData items into horizontal rows that show a video with a countdown.
 * createViewHolder inflates the row binding and stores the adapter callback on the holder, where
 * both click listeners read it. bindViewHolder casts the generic holder and data before handing
 * them on. The holder sets the error and loading panels, the labels, the countdown and the delete
 * button, then loads the item's player and starts it muted. The attach and detach hooks resume and
 * pause that same player, and how they do it depends on the Android version.
 */
package cosplay.ai.aiavatars.history.adapter

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import adapterdelegate.DelegateAdapter as Adapter
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import cosplay.ai.aiavatars.R.layout as HistoryLayoutIds
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.RowHistoryGiffHorizontalBinding
import kotlin.reflect.KClass
import cosplay.ai.aiavatars.R.string as StringIds

class HistoryAnimatedDiffRow : AdapterDelegate() {

    override fun dataClass(): KClass<HistoryAnimatedDiffData> =
        HistoryAnimatedDiffData::class

    override fun layoutId(): Int =
        HistoryLayoutIds.row_history_giff_horizontal

    override fun bindViewHolder(
        holder: BaseViewHolder,
        adapterData: BaseAdapterData,
        position: Int
    ) {
        (holder as ViewHolder).bind(
            adapterData as HistoryAnimatedDiffData, position
        )
    }

    /**
     * The callback passed in here is kept on the holder, and it is the only route by which row and
     * delete clicks reach the adapter's owner.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        callback: ((Any) -> Unit)?
    ): BaseViewHolder {
        return ViewHolder(
            RowHistoryGiffHorizontalBinding.inflate(adapter.inflaterFrom(parent), parent, false),
            callback
        )
    }

    class ViewHolder(
        binding: RowHistoryGiffHorizontalBinding,
        val callback: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {

        companion object {
            const val viewType = 0
        }

        /**
         * Holds the last item bound to this view. The attach and detach hooks read its player, so
         * they always act on the item the view currently shows.
         */
        var data: HistoryAnimatedDiffData? = null

        override fun onBind(adapterData: BaseAdapterData, position: Int) {

            adapterData as HistoryAnimatedDiffData
            val binding = binding as RowHistoryGiffHorizontalBinding
            this.data = adapterData

            try {
                // An error takes precedence over everything else. The loading panel is shown only
                // when there is no error and a video URL exists; for example, errorMessage null
                // with videoUrl set shows loading.
                if(adapterData.errorMessage != null) {
                    binding.clError.show()
                } else {
                    binding.clError.hide()
                    if(adapterData.videoUrl != null) {
                        binding.clLoading.show()
                    } else {
                        binding.clLoading.hide()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            val quantity = adapterData.packNumber.toString()
            val context = binding.root.context

            binding.headerTryNow.text = context.getString(StringIds.pack_number, quantity)
            binding.expTryNow.text = context.getString(StringIds.creating)
            binding.root.setOnClickListener(HistoryAnimatedDiffClickListener(this, adapterData))

            val uploadArg = adapterData.uploadArg


            // Estimated duration: faceSwapCollection.process_time when present, otherwise 5
            // seconds per animateDiff product (4 products gives 20), otherwise 35 when neither is
            // available.
            val baseSeconds = uploadArg?.faceSwapCollection?.process_time ?: uploadArg?.animateDiffProducts?.let {
                it.size * 5
            } ?: 35

            // The last argument asks the adapter to redraw this row, which runs onBind again for
            // the same position. If the holder is no longer bound, bindingAdapter is null and
            // nothing happens.
            binding.remainingTime.setDataFromText(
                adapterData.endTime,
                baseSeconds,
                false,
                { bindingAdapter?.notifyItemChanged(bindingAdapterPosition) }
            )

            // The delete button appears only for route "animateDiff". A null uploadArg or a
            // different route hides it.
            val isAnimateDiff = uploadArg?.route == "animateDiff"
            binding.deleteButton.apply {
                if (!isAnimateDiff) {
                    hide()
                } else {
                    show()
                }
            }
            binding.deleteButton.setOnClickListener(HistoryAnimatedDiffDeleteListener(this, adapterData))

            try {
                // The player lives on the data, not the holder, so a recycled view picks up
                // whichever player the new item carries, also when it has no video yet.
                binding.image.player = this@ViewHolder.data?.player

                val videoUri = Uri.parse(this@ViewHolder.data?.videoUrl)

                val mediaItem = MediaItem.fromUri(videoUri)

                // Steps run in order: set the new media, rewind to 0, prepare, and mute before
                // play, so the row starts silently from the beginning. Each step has its own
                // catch, so one failure does not skip the rest. A failure in play reaches only the
                // outer catch.
                try {
                    (this@ViewHolder.data?.player as Player?)?.setMediaItem(mediaItem)
                } catch(ex: Exception) {
                }

                try {
                    (this@ViewHolder.data?.player as Player?)?.seekTo(0L)
                } catch(ex: Exception) {
                }

                try {
                    (this@ViewHolder.data?.player as Player?)?.prepare()
                } catch(ex: Exception) {
                }

                try {
                    (this@ViewHolder.data?.player as Player?)?.volume = 0f
                } catch(ex: Exception) {
                }

                (this@ViewHolder.data?.player as Player?)?.play()
            } catch (ex: Exception) {
            }
        }

        /**
         * Below Android 13 (TIRAMISU), onViewDetached stops the player. Attaching must therefore
         * rewind, prepare and mute again before playing. From 13 on, detach only paused the
         * player, so play alone resumes it.
         */
        override fun onViewAttached() {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    (this@ViewHolder.data?.player as Player?)?.seekTo(0L)
                    (this@ViewHolder.data?.player as Player?)?.prepare()
                    try {
                        (this@ViewHolder.data?.player as Player?)?.volume = 0f
                    } catch (ex: Exception) { }
                    (this@ViewHolder.data?.player as Player?)?.play()
                } else {
                    (this@ViewHolder.data?.player as Player?)?.play()
                }
            } catch (ex: Exception) { }
        }

        /**
         * On Android 13 and later the player is paused and keeps its position. Earlier versions
         * stop it, which is why onViewAttached prepares it again there.
         */
        override fun onViewDetached() {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    (this@ViewHolder.data?.player as Player?)?.pause()
                } else {
                    (this@ViewHolder.data?.player as Player?)?.stop()
                }
            } catch (ex: Exception) { }
        }
    }
}
