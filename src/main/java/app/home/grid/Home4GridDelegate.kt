/*
 * Binds Home4GridData items to a grid cell for an adapter built from delegates, which picks this
 * delegate by matching dataClass. createViewHolder inflates the row, finds each child view and
 * wraps them in a GridBinding, or fails with the resource name of the first missing view.
 * bindViewHolder casts the holder and the item and passes them, with the position, to the
 * ViewHolder. onBind shows either a "see all" tile with a count or a normal tile with image, pro
 * badge, tag and type label. It then applies the sticker styling and routes taps to the callback.
 */
package app.home.grid

import adapterdelegate.DelegateAdapter as Adapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import viewlookup.ViewFinder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import gj.DrawableIds
import cosplay.ai.aiavatars.history.adapter.inflaterFrom
import cosplay.ai.home.R.color as ColorIds
import cosplay.ai.home.R.drawable as DrawableIdsHome
import cosplay.ai.home.R.layout as LayoutIds
import cosplay.ai.home.R.id as ViewIds
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.dpToPx
import cosplay.ai.uimodule.extensions.gone
import cosplay.ai.uimodule.extensions.invisible
import cosplay.ai.uimodule.extensions.visible
import cosplay.ai.uimodule.tag.TagView
import databinding.GridBinding
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import bl.Callback
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.reflect.KClass
import com.bumptech.glide.load.MultiTransformation as CombinedTransformation
import cosplay.ai.home.R.string as StringIds
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class Home4GridDelegate : AdapterDelegate() {

    override fun dataClass(): KClass<Home4GridData> =
        Home4GridData::class

    override fun layoutId(): Int = LayoutIds.row_home_ai_effect_image_no_space


    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        val holder = holder as ViewHolder
        val data = data as Home4GridData
        holder.bind(data, position)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        callback: Callback<Any, Unit>?
    ): BaseViewHolder {
        // The same layout id that layoutId() reports is inflated here without attaching to the
        // parent.
        val view = adapter.inflaterFrom(parent)
            .inflate(LayoutIds.row_home_ai_effect_image_no_space, parent, false)
        // Holds the id of the view being looked up, reported if it is missing
        var id = ViewIds.countText
        // Each lookup updates id before it runs, so when a lookup returns null and return@run
        // exits early, id names that missing view. For example, a missing image view leaves id =
        // ViewIds.image for the error message.
        run {
            val countText = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            id = ViewIds.image
            val image = ViewFinder.findChildViewById(id, view) as CircleImageView? ?: return@run
            id = ViewIds.proImage
            val proImage = ViewFinder.findChildViewById(id, view) as AppCompatImageView? ?: return@run
            // The inflated root is cast directly and used both as the binding root and as the
            // layout whose background onBind changes.
            val layout = view as ConstraintLayout
            id = ViewIds.seeAllText
            val seeAllText = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            id = ViewIds.seeAllTextHolder
            val seeAllTextHolder = ViewFinder.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = ViewIds.shadow
            val shadow: View = ViewFinder.findChildViewById(id, view) ?: return@run
            id = ViewIds.tagView
            val tagView = ViewFinder.findChildViewById(id, view) as TagView? ?: return@run
            id = ViewIds.typeText
            val typeText = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            val binding = GridBinding(
                root = layout,
                countText = countText,
                image = image,
                proImage = proImage,
                layout = layout,
                seeAllText = seeAllText,
                seeAllTextHolder = seeAllTextHolder,
                shadow = shadow,
                tagView = tagView,
                typeText = typeText
            )
            return ViewHolder(binding = binding, callback = callback)
        }
        // This is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class ViewHolder(
        binding: GridBinding,
        val callback: Callback<Any, Unit>?
    ) : BaseViewHolder(binding) {

        companion object {
            const val NONE = 0
        }

        /**
         * Both branches set the visibility of proImage, tagView, typeText and seeAllTextHolder.
         * The sticker block afterwards can override typeText and always sets the shadow and the
         * background.
         */
        override fun onBind(data: BaseAdapterData, position: Int) {
            val data = data as Home4GridData
            val seeAll = data.isSeeAll
            val binding = this.binding as GridBinding
            val deepLink = data.deeplink
            val imageUrl = data.imageUrl
            // This is false when deeplink or its collection is null, and true for any collection
            // containing the substring, such as "stickers_pack".
            val isSticker = deepLink?.collection?.contains("sticker") == true
            if (seeAll) {
                // The image is center-cropped first and then rounded by 12dp, so the corners fall
                // on the cropped bounds. The same drawable serves as placeholder and error image.
                val requestOption = CombinedTransformation(
                    CenterCrop(),
                    RoundedCorners(12.dpToPx())
                )
                Glide.with(binding.root.context).load(imageUrl)
                    .placeholder(DrawableIds.bg_image_place_holder_12)
                    .error(DrawableIds.bg_image_place_holder_12)
                    .apply(RequestOptions().transform(requestOption))
                    .into(binding.image)
                binding.proImage.gone()
                binding.tagView.gone()
                binding.typeText.invisible()
                binding.seeAllTextHolder.visible()
                binding.seeAllText.text =
                    binding.root.context.getString(StringIds.see_all)
                // A moreCount of 5 shows as "+5".
                binding.countText.text = "+" + data.moreCount
            } else {
                binding.typeText.visible()
                // A null URL skips loading, so the image view is left untouched.
                if (imageUrl != null) {
                    binding.image.setUrlImage(
                        imageUrl,
                        false,
                        if (isSticker) ColorIds.transparent else DrawableIdsHome.bg_image_place_holder_12,
                        12
                    )
                }
                if (data.isPro) {
                    binding.proImage.visible()
                } else {
                    binding.proImage.gone()
                }
                binding.typeText.text = data.type
                if (data.showTag) {
                    binding.tagView.visible()
                } else {
                    binding.tagView.gone()
                }
                binding.seeAllTextHolder.gone()
            }
            // Sticker items are shown without shadow, label or background
            if (isSticker) {
                binding.shadow.gone()
                binding.typeText.gone()
                binding.layout.setBackgroundResource(ColorIds.transparent)
            } else {
                binding.shadow.visible()
                if (!seeAll) binding.typeText.visible()
                binding.layout.setBackgroundResource(DrawableIdsHome.bg_image_place_holder_12)
            }
            // The listener is replaced on every bind and captures this item, so a tap reports the
            // item currently shown. A null callback makes the tap do nothing.
            binding.root.setOnClickListener {
                callback?.invoke(data)
            }
        }
    }
}
