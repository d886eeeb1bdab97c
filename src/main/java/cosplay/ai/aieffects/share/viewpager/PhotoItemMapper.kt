/*
 * Turns each PhotoItem into its file path paired with a PhotoBitmap decoded from that path,
 * keeping the item's transition and duration. Every file is decoded eagerly on the calling thread,
 * and output order matches input.
 */
package cosplay.ai.aieffects.share.viewpager

import cosplay.ai.sharevideo.PhotoBitmap
import cosplay.ai.sharevideo.PhotoItem
import cosplay.ai.videomaker.utils.BitmapProcessor

object PhotoItemMapper : Function1<List<PhotoItem>, List<Pair<String, PhotoBitmap>>> {
    override fun invoke(it: List<PhotoItem>): List<Pair<String, PhotoBitmap>> {
        return it.map { item ->
            val path = item.entry.path
            path to PhotoBitmap(BitmapProcessor.BitmapCodec.decode(path), item.transition, item.duration)
        }
    }
}
