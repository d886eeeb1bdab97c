/*
 * Binds a home-screen square-list tile: the delegate inflates HomeSquareListItemBinding into a
 * SquareListViewHolder, and onBind fills it from HomeSquareListItemData. Each bind sets the image,
 * pro badge, type text, count line, tag label and background, then installs a
 * SquareItemClickListener of kind 1. That listener casts back to this holder and passes the bound
 * data to onItemClick. Sticker collections take a separate path that hides the overlays and text.
 */
package cosplay.ai.home.adapter.squarelist

import android.view.LayoutInflater
import android.view.ViewGroup

import bl.Callback

import cosplay.ai.home.R
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.show
import cosplay.ai.uimodule.extensions.hide

import adapterdelegate.DelegateAdapter as Adapter
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder

import pi.HomeSquareListItemBinding

class HomeSquareListDelegate : AdapterDelegate() {

  override fun dataClass() = HomeSquareListItemData::class

  override fun layoutId() = R.layout.row_home_ai_effect_image_squarelist

  /**
   * Both casts throw ClassCastException if the adapter pairs this delegate with another holder or
   * data type.
   */
  override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {

    (holder as SquareListViewHolder).bind(data as HomeSquareListItemData, position)
  }

  /**
   * Inflating with attachToRoot false uses the parent only for layout params and leaves attaching
   * the row to the RecyclerView.
   */
  override fun createViewHolder(
      parent: ViewGroup,
      adapter: Adapter,
      onItemClick: Callback<Any, Unit>?
  ) =
      SquareListViewHolder(
          HomeSquareListItemBinding.inflate(
              LayoutInflater.from(parent.context),
              parent,
              false,
          ),
          onItemClick
      )

  /**
   * onItemClick is public so SquareItemClickListener can read it; when it is null, a click on the
   * tile does nothing.
   */
  class SquareListViewHolder(binding: HomeSquareListItemBinding, val onItemClick: Callback<Any, Unit>?) :
      BaseViewHolder(binding) {

    override fun onBind(data: BaseAdapterData, position: Int) {
      data as HomeSquareListItemData
      val binding = this.binding as HomeSquareListItemBinding
      val isStickers =
          data.deeplink?.collection?.let { it.contains("sticker", false) } == true
      val stickerBgColor = if (isStickers) R.color.transparent else R.color.transparent
      data.imageUrl?.let { binding.image.setUrlImage(it, false, stickerBgColor, 12) }
      if (data.isPro) binding.proImage.show()
      else binding.proImage.hide()
      binding.typeText.text = data.typeText
      if (data.showTag) binding.tagView.show() else binding.tagView.hide()

      // videoCount is written after imageCount, so it wins when both are set: imageCount "3" with
      // videoCount "1" shows the one_video text.
      if (data.imageCount != null)
          binding.typeTextExp.text = binding.root.context.getString(R.string.image_count_paywall, data.imageCount)
      if (data.videoCount != null)
          if (data.videoCount == "1")
              binding.typeTextExp.text = binding.root.context.getString(R.string.one_video, data.videoCount)
          else binding.typeTextExp.text = binding.root.context.getString(R.string.many_videos, data.videoCount)

      // The count line and its spacer are shown or hidden on every bind, so a recycled row never
      // keeps the previous item's state.
      if (data.videoCount != null || data.imageCount != null) {
        binding.typeTextExp.show()
        binding.spaceTypeText.show()
      } else {
        binding.typeTextExp.hide()
        binding.spaceTypeText.hide()
      }

      // Each listed tag shows its label; any other tag value, or null, hides it.
      if (data.tag != null) {
        when (data.tag) {
          TagEnum.FOR_YOU -> {
            binding.tagText.show()
            binding.tagText.text = binding.root.context.getString(R.string.for_you)
          }
          TagEnum.FOR_MEN -> {
            binding.tagText.show()
            binding.tagText.text = binding.root.context.getString(R.string.for_men)
          }
          TagEnum.FOR_WOMEN -> {
            binding.tagText.show()
            binding.tagText.text = binding.root.context.getString(R.string.for_women)
          }
          TagEnum.FOR_COUPLES -> {
            binding.tagText.show()
            binding.tagText.text = binding.root.context.getString(R.string.for_couples)
          }
          TagEnum.FOR_KIDS -> {
            binding.tagText.show()
            binding.tagText.text = binding.root.context.getString(R.string.for_kids)
          }
          else -> binding.tagText.hide()
        }
      } else {
        binding.tagText.hide()
      }
      // The check is case-sensitive: "sticker_pack" matches, but "Sticker" does not. This branch
      // runs last, so it overrides the earlier shows of typeTextExp and tagText.
      if (data.deeplink?.collection?.let { it.contains("sticker", false) } == true) {
        binding.shadow.hide()
        binding.typeText.hide()
        binding.typeTextExp.hide()
        binding.tagText.hide()
        binding.rootLayout.setBackgroundResource(R.color.transparent)
      } else {
        binding.shadow.show()
        binding.typeText.show()
        // No hide is needed here, because typeTextExp was already hidden above when both counts
        // are null.
        if (data.videoCount != null || data.imageCount != null) binding.typeTextExp.show()
        if (data.staticPlaceholder) binding.rootLayout.setBackgroundResource(R.drawable.bg_image_place_holder_12_2_static)
        else binding.rootLayout.setBackgroundResource(R.drawable.bg_image_place_holder_12_2)
      }

      // Kind 1 is the image tile of a square-list section.
      binding.root.setOnClickListener(
          SquareItemClickListener(
              this,
              data,
              1,
          )
      )
    }
  }
}
