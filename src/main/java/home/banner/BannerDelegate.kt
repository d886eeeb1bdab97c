/*
 * Builds and binds banner rows for HomeBannerImageData in a delegate-based list adapter, with the
 * delegate flagged full width. createViewHolder inflates the row layout, checks that four child
 * views exist and wraps them in a BannerImageBinding held by an ImageViewHolder. bindViewHolder
 * later casts back to that holder and passes it the data. onBind fills the image, title and
 * subtitle and sets a click listener on the root.
 */
package home.banner

import adapterdelegate.DelegateAdapter as Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import bindings.BannerImageBinding

import cosplay.ai.home.R.layout as LayoutIds
import cosplay.ai.home.R.id as ViewIds
import cosplay.ai.home.adapter.aiavatar.HomeBannerImageData
import cosplay.ai.uimodule.CircleImageView
import cosplay.ai.uimodule.adapter.base.BaseAdapterData

import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import app.adapter.rows.ItemClickListener

import androidx.viewbinding.ViewBindings

import kotlin.reflect.KClass

import gj.DrawableIds

/**
 * [AdapterDelegate] for [HomeBannerImageData].
 */
class BannerDelegate : AdapterDelegate() {

    init {
        isFullWidth = true
    }

    override fun dataClass(): KClass<HomeBannerImageData> {
        return HomeBannerImageData::class
    }

    override fun layoutId(): Int {
        return LayoutIds.row_home_ai_avatar_image
    }

    /**
     * The holder must come from createViewHolder below and the data must be HomeBannerImageData;
     * anything else throws ClassCastException.
     */
    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        with(holder as ImageViewHolder) {
            bind(data as HomeBannerImageData, position)
        }
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onClick: ((Any) -> Unit)?
    ): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(LayoutIds.row_home_ai_avatar_image, parent, false)
        // Id of the last looked up view, reported when that view is missing.
        var missingId = ViewIds.funtasticExp
        // Views are looked up one at a time, and missingId moves to each id just before its
        // lookup, so the first null leaves missingId on the absent view. For example, if image is
        // missing, the exception names the image resource.
        val exp = ViewBindings.findChildViewById<TextView>(itemView, missingId)
        if (exp != null) {
            missingId = ViewIds.funtasticHeader
            val header = ViewBindings.findChildViewById<TextView>(itemView, missingId)
            if (header != null) {
                missingId = ViewIds.image
                val image = ViewBindings.findChildViewById<CircleImageView>(itemView, missingId)
                if (image != null) {
                    missingId = ViewIds.scrim
                    val scrim = ViewBindings.findChildViewById<View>(itemView, missingId)
                    if (scrim != null) {
                        // The cast assumes the layout's root is a ConstraintLayout; any other root
                        // type throws ClassCastException here.
                        return ImageViewHolder(
                            BannerImageBinding(
                                itemView as ConstraintLayout,
                                exp,
                                header,
                                image,
                                scrim
                            ),
                            onClick
                        )
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * [BaseViewHolder] for [HomeBannerImageData].
     *
     * @param binding View binding for the item.
     * @param onClick Click callback.
     */
    class ImageViewHolder(binding: BannerImageBinding, val onClick: ((Any) -> Unit)?) :
        BaseViewHolder(binding) {

        /**
         * A new click listener is set on every bind, so it carries the data bound now and not data
         * from an earlier position.
         */
        override fun onBind(data: BaseAdapterData, position: Int) {
            val imageData = data as HomeBannerImageData
            // With no imageUrl the image view is left untouched, so a recycled holder keeps
            // whatever image it last showed.
            imageData.imageUrl?.let {
                with(binding as BannerImageBinding) {
                    this.image.setUrlImage(
                        it,
                        false,
                        DrawableIds.bg_image_place_holder_12,
                        12
                    )
                }
            }
            (binding as BannerImageBinding).rootLayout.setOnClickListener(ItemClickListener(this, imageData, 1))
            (binding as BannerImageBinding).titleText.text = imageData.title
            (binding as BannerImageBinding).subtitleText.text = imageData.subtitle
        }
    }
}
