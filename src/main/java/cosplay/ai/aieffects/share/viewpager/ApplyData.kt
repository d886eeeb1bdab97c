/*
 * Prepares a VideoFragment slideshow from an effect result and its original image. Off the main
 * thread, the result at url is fetched through Glide and the original is loaded from
 * effectData.originalImageUrl, and the shared view model's saver writes each to a local file. The
 * two saved paths are appended to the fragment's photoItems in alternation, and then a main-thread
 * job calls dispatchUpdates. Any exception ends the call silently, with nothing added.
 */
package cosplay.ai.aieffects.share.viewpager

import com.bumptech.glide.Glide
import cosplay.ai.share.Status
import cosplay.ai.share.saver.SaveRequest
import cosplay.ai.share.saver.saveFlow
import cosplay.ai.sharevideo.PhotoEntry
import cosplay.ai.sharevideo.PhotoItem
import cosplay.ai.videomaker.gles.transition.FadeTransition
import cosplay.ai.videomaker.gles.transition.HoldTransition
import cosplay.ai.videomaker.gles.transition.SlideTransition
import hi.BitmapLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun applyDataInBackground(
    fragment: VideoFragment,
    url: String,
    effectData: AiEffectSaveImageData
) {
    try {
        withContext(Dispatchers.IO) {
            // Load the image at url through Glide
            val originImageBitmap = Glide.with(fragment.requireContext()).asBitmap().load(url).submit().get()
            // saveFlow reports progress, and first waits for a SUCCESS emission. If the flow
            // completes without one, first throws and the catch below takes over.
            val saveFinalImage = fragment.sharedViewModel.saver.saveFlow(
                SaveRequest(
                    originImageBitmap,
                    6
                )
            ).first {
                it.status == Status.SUCCESS
            }.payload!!.path!!
            //判断输出原图的URL是否有值
            val originImageUrl = effectData.originalImageUrl
            // A missing original URL aborts here, after the result image has already been saved.
            if (originImageUrl.isNullOrEmpty()) {
                throw IllegalStateException("originalImageUrl is unreachable")
            }
            // 加载原图
            val bitmap = BitmapLoader.load(1024, effectData.originalImageUrl).bitmap
            if (bitmap == null || bitmap.isRecycled) {
                throw IllegalStateException("Bitmap is unreachable")
            }
            // 保存原图到本地
            if (!bitmap.isRecycled) {
               val saveOriginalImage = fragment.sharedViewModel.saver.saveFlow(
                    SaveRequest(
                        bitmap,
                        6
                    )
                ).first {
                    it.status == Status.SUCCESS
                }.payload!!.path!!

                // Original and result alternate at 3,000 ms each, and the list closes on the
                // original with a zero-length hold.
                val collection = arrayOf(
                    PhotoItem(PhotoEntry(saveOriginalImage), FadeTransition(), 3_000),
                    PhotoItem(PhotoEntry(saveFinalImage), SlideTransition(), 3_000),
                    PhotoItem(PhotoEntry(saveOriginalImage), FadeTransition(), 3_000),
                    PhotoItem(PhotoEntry(saveFinalImage), SlideTransition(), 3_000),
                    PhotoItem(PhotoEntry(saveOriginalImage), HoldTransition(0), 0)
                )
                fragment.photoItems.addAll(collection)
                // Cancelling the previous job keeps at most one pending dispatchUpdates call, and
                // launching on Main moves that call off the IO context.
                fragment.localJob?.cancel()
                fragment.localJob = null
                fragment.localJob = CoroutineScope(Dispatchers.Main).launch {
                    fragment.dispatchUpdates()
                }
            }

        }
    } catch (e: Exception) {
        return
    }
}
