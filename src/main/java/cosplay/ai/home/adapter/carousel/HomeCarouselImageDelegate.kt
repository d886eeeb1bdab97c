/*
 * Binds HomeCarouselData items to image carousel rows. On its first call only, createViewHolder
 * inflates the row and captures 91% of the parent width, the parent height and their ratio into
 * fields that every holder from this delegate then reads. onBind sizes each row from those fields,
 * chooses the headline text from the item's type, loads the image and attaches the click
 * listeners. The size is captured once, so later changes to the parent size do not reach rows
 * built after the first.
 */
package cosplay.ai.home.adapter.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bl.Callback
import cl.DimensionUtils
import cosplay.ai.core.extensions.getStringByName
import cosplay.ai.home.R.string as HomeStringIds
import cosplay.ai.home.R.layout as LayoutIds
import cosplay.ai.uimodule.extensions.show
import gj.DrawableIds
import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import app.adapter.rows.ShareClickListener
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import java.util.Locale
import pi.CarouselImageBinding
import cosplay.ai.home.R.string as StringIds

class HomeCarouselImageDelegate :
    AdapterDelegate() {

    /**
     * Guards the one-time size capture; the three size fields below are shared by all inner
     * holders.
     */
    private var sizeInitialized = false
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private var aspectRatio: Float = 1f

    override fun dataClass() = HomeCarouselData::class

    override fun layoutId(): Int = LayoutIds.row_home_carousel_inner_view

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onItemClick: Callback<Any, Unit>?
    ): ImageCarouselViewHolder {
        val binding =
            CarouselImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (!sizeInitialized) {
            // Example: a parent width of 1000 gives 910f before DimensionUtils.toPixels; the
            // height is taken as it is.
            itemWidth = DimensionUtils.toPixels(parent.width * 0.91f)
            itemHeight = parent.height
            // This is float division, so a zero height gives Infinity (or NaN when the width is
            // also 0) instead of throwing.
            aspectRatio = itemWidth.toFloat() / itemHeight.toFloat()
            sizeInitialized = true
        }
        return ImageCarouselViewHolder(binding, onItemClick)
    }

    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        position: Int
    ) = holder.bind(data, position)


    inner class ImageCarouselViewHolder(
        binding: CarouselImageBinding,
        val onItemClick: Callback<Any, Unit>?
    ) : BaseViewHolder(binding) {

        override fun onBind(item: BaseAdapterData, position: Int) {
            val data = item as HomeCarouselData
            // Wide parents are capped by height: with a ratio above 1.5 and itemHeight 200, the
            // width comes from toPixels(300f); otherwise itemWidth is used as is.
            val width = if (aspectRatio > 1.5f) {
                DimensionUtils.toPixels(itemHeight * 1.5f)
            } else {
                itemWidth
            }
            val binding = (binding as CarouselImageBinding)
            with(binding.root) {
                // The row height is the width divided by 1.5, so each row keeps a 3:2 shape
                // whichever width branch was taken.
                layoutParams = RecyclerView.LayoutParams(
                    width,
                    DimensionUtils.toPixels(width / 1.5f)
                )
            }
            // The two cartoon types share one string; any type not listed here falls through to a
            // lookup of a string resource by name.
            when (data.type) {
                "carouselBarbie" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.turn_barbie)
                }

                "carousel2dCartoon","carouselCartoon" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.turn_cartoon)
                }

                "carouselVangogh" -> {
                    binding.circleProgressBarInf.show()
                    binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.turn_illusion)
                }
                else -> {

                    val title = data.title
                    val deeplink = data.deeplink
                    // A type such as "Style.Anime" is looked up as "style_anime"; a resource found
                    // under that name wins over every fallback.
                    data.type?.let { targetKeyArgs ->
                        val stringResId =
                            binding.root.context.getStringByName(
                                targetKeyArgs.replace(".", "_").lowercase(Locale.ROOT)
                            )

                        if (stringResId != null) {
                            binding.funtasticExp.text = stringResId
                        } else {
                            // With no matching resource, an ai_avatar collection gets its fixed
                            // text and any other item shows its title.
                            if (deeplink?.collection == "ai_avatar") {
                                binding.funtasticExp.text =
                                    binding.root.context.getString(HomeStringIds.turn_aiavatar)
                            } else {
                                binding.funtasticExp.text = title
                            }
                        }

                    } ?: run {
                        // With a null type the same fallback applies; String?.equals returns false
                        // for a null collection, so a missing deeplink shows the title.
                        if (deeplink?.collection.equals("ai_avatar")) {
                            binding.funtasticExp.text = binding.root.context.getString(HomeStringIds.turn_aiavatar)
                        } else {
                            binding.funtasticExp.text = title
                        }
                    }

                }
            }
            binding.continueBtn.text = binding.root.context.getString(StringIds.try_now)
            // The progress bar is shown on every path, including the ones that already showed it
            // inside the type branches.
            binding.circleProgressBarInf.show()

            // When imageUrl is null no load starts, and the recycled view keeps whatever it shows
            // at that point.
            data.imageUrl?.let {
                binding.homeUpperBanner.setUrlImage(
                    it,
                    false,
                    DrawableIds.bg_image_place_holder_12,
                    12
                )
            }

            // The root view and the try-now button get separate listeners, each built from this
            // holder and the current item.
            binding.root.setOnClickListener(ShareClickListener(this, data, 1))
            binding.tryNow.setOnClickListener(
                ImageTryNowClickListener(this, data)
            )

        }

    }

}
