/*
 * Renders square tiles of the home grid from Home4GridSquareData. The delegate inflates a
 * SquareGridBinding into a SquareViewHolder, then casts holders and data back to those types when
 * binding. Each bind takes one of two paths: a see-all tile with a Glide-loaded rounded image and
 * a "+N" count, or a regular tile with title, pro badge, tag and count text. A sticker check then
 * overrides shadow, labels and background for both paths, and a click listener is attached last.
 */
package app.home.grid

import adapterdelegate.DelegateAdapter as Adapter
import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.SquareGridBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import cosplay.ai.home.R.color as ColorIds
import cosplay.ai.home.R.drawable as DrawableIdsHome
import cosplay.ai.home.R.layout as LayoutIds
import cosplay.ai.home.R.string as StringIdsHome
import cosplay.ai.home.adapter.section.Home4GridSquareData
import cosplay.ai.home.adapter.squarelist.TagEnum
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.dpToPx
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.makeInvisible
import cosplay.ai.uimodule.extensions.show
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import gj.DrawableIds
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.reflect.KClass
import cosplay.ai.home.R.string as StringIds
import com.bumptech.glide.load.MultiTransformation as CombinedTransformation

class Home4GridSquareDelegate() : AdapterDelegate() {
    /**
     * Returns the data type this delegate handles; bindViewHolder casts every item to it, so any
     * other type would throw ClassCastException.
     */
    override fun dataClass(): KClass<out BaseAdapterData> {
        return Home4GridSquareData::class
    }

    override fun layoutId(): Int {
        return LayoutIds.row_home_ai_effect_image_no_space_square
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onItemClick: ((Any) -> Unit)?
    ): BaseViewHolder {
        // Passing the parent lets the root's layout params resolve; false leaves attaching the
        // view to whoever displays the holder.
        val binding = SquareGridBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SquareViewHolder(binding, onItemClick)
    }

    /**
     * Both casts assume the holder came from createViewHolder and the item matches dataClass; a
     * mismatch throws instead of binding.
     */
    override fun bindViewHolder(
        holder: BaseViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        (holder as SquareViewHolder).bind(data as Home4GridSquareData, position)
    }

    /**
     * Inner class, so each holder keeps a reference to its delegate; onItemClick may be null.
     */
    inner class SquareViewHolder(
        binding: SquareGridBinding,
        val onItemClick: ((Any) -> Unit)?
    ) : BaseViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {
            val item = data as Home4GridSquareData
            val binding = binding as SquareGridBinding
            val deeplink = item.deeplink
            val image = item.imageUrl
            // See-all tiles show only the image plus a "+N" overlay; regular tiles skip this
            // branch and fill in title, badges and counts.
            if (item.isSeeAll) {
                // CenterCrop runs before RoundedCorners, so the 12 dp corners are cut on the
                // cropped square rather than on the unscaled source image.
                val opt = RequestOptions()
                    .transform(
                        CombinedTransformation(
                            CenterCrop(),
                            RoundedCorners(12.dpToPx())
                        )
                    )
                Glide.with(binding.root.context)
                    .load(image)
                    .placeholder(DrawableIds.bg_image_place_holder_12)
                    .error(DrawableIds.bg_image_place_holder_12)
                    .apply(opt)
                    .into(binding.image)
                binding.proImage.hide()
                binding.tagView.hide()
                binding.typeText.makeInvisible()
                binding.seeAllTextHolder.show()
                binding.seeAllText.setText(binding.root.context.getString(StringIds.see_all))
                // For example, extraCount 7 renders as "+7".
                binding.countText.setText("+${item.extraCount}")
            } else {
                binding.typeText.show()
                // A null image URL skips loading entirely, leaving the image view as it was.
                image?.let {
                    // Sticker collections get a transparent default background so the sticker's
                    // own transparency shows through; the match is case-sensitive.
                    val defaultBg = if (deeplink?.collection?.contains(
                            "sticker",
                            false
                        ) == true
                    ) {
                        ColorIds.transparent
                    } else {
                        DrawableIdsHome.bg_image_place_holder_12
                    }
                    binding.image.setUrlImage(it, false, defaultBg, 12)
                }
                if (item.isPro) {
                    binding.proImage.show()
                } else {
                    binding.proImage.hide()
                }
                binding.typeText.setText(item.title)
                // tagView visibility follows hasTag alone, while tagText below is driven
                // separately by the tag value.
                if (item.hasTag) {
                    binding.tagView.show()
                } else {
                    binding.tagView.hide()
                }
                binding.seeAllTextHolder.hide()
                item.imageCount?.let {
                    binding.typeTextExp.text =
                        binding.root.context.getString(StringIdsHome.image_count_paywall, it)
                }
                // When both counts are present, the video text set here overwrites the image-count
                // text.
                item.videoCount?.let {
                    // videoCount is compared as text: only exactly "1" picks the singular string,
                    // so "2" or "01" both use the plural form.
                    if (it == "1") {
                        binding.typeTextExp.text =
                            binding.root.context.getString(StringIdsHome.one_video, it)
                    } else {
                        binding.typeTextExp.text =
                            binding.root.context.getString(StringIdsHome.many_videos, it)
                    }
                }
                // Hides the count line and its spacer together so no empty gap remains when
                // neither count is set.
                if (item.videoCount == null && item.imageCount == null) {
                    binding.typeTextExp.hide()
                    binding.spaceTypeText.hide()
                } else {
                    binding.typeTextExp.show()
                    binding.spaceTypeText.show()
                }
                // Five tags show a localized label; any other tag value hides the label.
                when (item.tag) {
                    TagEnum.FOR_COUPLES -> {
                        binding.tagText.show()
                        binding.tagText.text =
                            binding.root.context.getString(StringIdsHome.for_couples)
                    }

                    TagEnum.FOR_YOU -> {
                        binding.tagText.show()
                        binding.tagText.text = binding.root.context.getString(StringIdsHome.for_you)
                    }

                    TagEnum.FOR_KIDS -> {
                        binding.tagText.show()
                        binding.tagText.text =
                            binding.root.context.getString(StringIdsHome.for_kids)
                    }

                    TagEnum.FOR_MEN -> {
                        binding.tagText.show()
                        binding.tagText.text = binding.root.context.getString(StringIdsHome.for_men)
                    }

                    TagEnum.FOR_WOMEN -> {
                        binding.tagText.show()
                        binding.tagText.text =
                            binding.root.context.getString(StringIdsHome.for_women)
                    }

                    else -> binding.tagText.hide()
                }
            }
            // Sticker items are shown without shadow, labels or placeholder background
            val isSticker = deeplink?.collection?.contains("sticker", false) == true
            // Runs after both branches, so for sticker collections it overrides visibility set
            // above: title, count and tag label are hidden even if just shown, and the container
            // turns transparent.
            if (isSticker) {
                binding.shadow.hide()
                binding.typeText.hide()
                binding.typeTextExp.hide()
                binding.tagText.hide()
                binding.container.setBackgroundResource(ColorIds.transparent)
            } else {
                binding.shadow.show()
                // The non-sticker path restores what an earlier sticker bind of a recycled view
                // may have hidden, repeating the see-all and count rules from above.
                if (!item.isSeeAll) binding.typeText.show()
                if (!item.isSeeAll && (item.videoCount != null || item.imageCount != null)) {
                    binding.typeTextExp.show()
                } else {
                    binding.typeTextExp.hide()
                }
                binding.container.setBackgroundResource(DrawableIdsHome.bg_image_place_holder_12)
            }
            // A new listener is set on every bind, replacing the previous one, so a recycled view
            // reports the item it currently shows.
            binding.root.setOnClickListener(ItemClickListener(this, item))
        }
    }
}
