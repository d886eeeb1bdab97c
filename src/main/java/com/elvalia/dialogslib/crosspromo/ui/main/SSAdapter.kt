/*
 * Shows screenshot drawables in a RecyclerView, loading each item's resource id into its image
 * view with Picasso. Every holder rounds its image with the dialog's icon corner dimension. Each
 * holder reports clicks as its adapter position through itemClickListener.
 */
package com.elvalia.dialogslib.crosspromo.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.databinding.DialogslibItemCrossPromoSsBinding
import com.squareup.picasso.Picasso
import res.CrossPromoDimens
import res.CrossPromoLayouts

class SSAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder captures this value when it is created, so reassigning it later does not reach
     * holders that already exist.
     */
    var itemClickListener: ((Int) -> Unit)? = null

    val items = arrayListOf<SSData>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val ssAdapterViewHolder = holder as ViewHolder
        val ssData = items[position]

        Picasso
            .get()
            .load(ssData.drawableId)
            .into(ssAdapterViewHolder.binding.appIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            itemClickListener,
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                CrossPromoLayouts.dialogslib_item_cross_promo_ss,
                parent,
                false
            )
        )
    }

    class ViewHolder(
        callback: ((Int) -> Unit)?,
        val binding: DialogslibItemCrossPromoSsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {

            val shapeAppearanceModel = binding.appIcon.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(
                    itemView.context.resources.getDimensionPixelSize(CrossPromoDimens.dialogslibCrossPromoAppIconCornerRadius).toFloat()
                )
                .build()

            binding.appIcon.shapeAppearanceModel = shapeAppearanceModel

            binding.appIcon.setOnClickListener {
                // The position is read at click time rather than at bind time, so it matches
                // whichever item the holder currently shows.
                callback?.invoke(bindingAdapterPosition)
            }
        }
    }
}
