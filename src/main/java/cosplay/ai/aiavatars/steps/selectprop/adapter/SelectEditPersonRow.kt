/*
 * Renders one row of a RecyclerView in which a person's name, a photo count, four skin-tone
 * choices and a horizontal strip of overlapping photo thumbnails are shown for a
 * SelectEditPersonData item. The delegate claims that data class, inflates the row binding and
 * hands it, with the adapter's onSelect callback, to an inner ViewHolder. onBind then fills the
 * texts, paints the four tone holders, wires a click listener to each tappable view and feeds the
 * photos to a nested adapter owned by the holder. setSkinColor writes the chosen tone back into
 * the data object, so the model and the highlighted holder stay in step.
 */
package cosplay.ai.aiavatars.steps.selectprop.adapter

import adapterdelegate.DelegateAdapter as Adapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import avatars.R
import cosplay.ai.uimodule.adapter.base.BaseAdapterData
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import databinding.SelectEditPersonRowBinding
import adapterdelegate.AdapterDelegate
import adapterdelegate.BaseViewHolder
import java.util.Locale
import localization.R as LocalizationR
import theme.R as ThemeR

class SelectEditPersonRow : AdapterDelegate() {

    /**
     * The host adapter routes items of exactly this class to this delegate, which is why the casts
     * in bindViewHolder and onBind can be unchecked.
     */
    override fun dataClass() = SelectEditPersonData::class

    override fun layoutId() = R.layout.row_edit_user

    /**
     * The binding is inflated with attachToRoot false because the RecyclerView attaches the row
     * itself.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        adapter: Adapter,
        onSelect: ((Any) -> Unit)?
    ) = ViewHolder(
        SelectEditPersonRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onSelect
    )

    override fun bindViewHolder(holder: BaseViewHolder, data: BaseAdapterData, position: Int) {
        (holder as ViewHolder).bind(data as SelectEditPersonData, position)
    }

    /**
     * Inner, so it can reach the delegate; onSelect is kept nullable because the host adapter may
     * not pass a callback.
     */
    inner class ViewHolder(
        binding: SelectEditPersonRowBinding,
        val onSelect: ((Any) -> Unit)?
    ) :
        BaseViewHolder(binding) {

        override fun onBind(data: BaseAdapterData, position: Int) {
            data as SelectEditPersonData
            (binding as SelectEditPersonRowBinding).apply {
                title.text = data.name
                root.apply {
                    // Repaints the tone holders from the bound item on every bind, so a recycled
                    // row never keeps the previous item's highlight.
                    setSkinColor(data.skinColor, data)
                    // Each listener is given this holder and the current item, so a tap acts on
                    // the row as it is bound now.
                    imageHolder1.setOnClickListener(
                        FirstClickListener(
                            this@ViewHolder,
                            data
                        )
                    )
                    imageHolder2.setOnClickListener(
                        SecondClickListener(
                            this@ViewHolder,
                            data
                        )
                    )
                    imageHolder3.setOnClickListener(
                        ThirdClickListener(
                            this@ViewHolder,
                            data
                        )
                    )
                    imageHolder4.setOnClickListener(
                        FourthClickListener(
                            this@ViewHolder,
                            data
                        )
                    )
                    selectPhoto.setOnClickListener(PositiveClickListener(0, this@ViewHolder, data))
                    listWrapper.setOnClickListener(NegativeClickListener(0, this@ViewHolder, data))

                    subtitle.apply {
                        // The counter appears only when more than one photo is needed, e.g.
                        // required 5 with 2 chosen fills the string with "2" and "5"; with 1 or 0
                        // required it is hidden.
                        if (data.requiredPhotoCount > 1) {
                            text = root.context.getString(
                                LocalizationR.string.select_number_of_photos,
                                data.selectedPhotoCount.toString(),
                                data.requiredPhotoCount.toString()
                            )
                            show()
                        } else hide()
                    }

                    // Direction comes from the default locale rather than from the view, and is
                    // passed to the decoration to choose which way thumbnails overlap.
                    val isLtr = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                        View.LAYOUT_DIRECTION_LTR
                    val itemWidth =
                        context.resources.getDimensionPixelSize(R.dimen.overlap_width)

                    // Each photo gets its list index as a string id, "0", "1" and so on, so the
                    // placeholder id "-1" below cannot clash with a real photo.
                    val viewList = mutableListOf<BaseAdapterData>()
                    data.photos.forEachIndexed { index, uri ->
                        viewList.add(SelectEditPersonImageData(index.toString(), uri))
                    }

                    // The same lazily created adapter serves every bind of this holder, so
                    // submitList can compare against the list the row showed before.
                    val adapter = adapterEditPerson
                    imageList.apply {
                        this.adapter = adapter
                        layoutManager = LinearLayoutManager(
                            root.context, LinearLayoutManager.HORIZONTAL, false
                        )
                        // Holders are rebound many times; the count check adds the overlap
                        // decoration once instead of stacking another offset on each bind.
                        if (itemDecorationCount == 0) addItemDecoration(
                            OverlapItemDecoration(
                                root.context.resources.getDimensionPixelSize(
                                    R.dimen.overlap_width
                                ), isLtr
                            )

                        )
                        if (viewList.isEmpty()) {
                            updateNameColor(data);
                            // single placeholder item when no photos are selected
                            adapter.submitList(
                                listOf(
                                    SelectEditPersonImageData(
                                        "-1",
                                        null
                                    )
                                )
                            )
                        } else {
                            updateNameColor(data)
                            adapter.submitList(viewList)
                        }

                    }
                }
            }
        }
        /**
         * Colors the subtitle counter, not the title: only a hasError of exactly true gives the
         * error color, while false or null gives the primary text color.
         */
        fun updateNameColor(data: SelectEditPersonData){
            val binding = binding as SelectEditPersonRowBinding
            if (data.hasError==true){
                binding.subtitle.setTextColor(
                    ContextCompat.getColor(binding.root.context, ThemeR.color.textColorError))
            }else{
                binding.subtitle.setTextColor(
                    ContextCompat.getColor(binding.root.context,ThemeR.color.textColorPrimary))
            }
        }

        /**
         * Holders 1 to 4 map in order to the four tone strings below; the matching holder gets the
         * enabled background and the other three the disabled one.
         */
        fun setSkinColor(skinColor:String?, data: SelectEditPersonData){
            // Stored before repainting so any later bind of this item shows the same choice.
            data.skinColor = skinColor
            (binding as SelectEditPersonRowBinding).apply {
                // Matching is exact and case-sensitive, so a tone string spelled any other way
                // falls through to the all-disabled branch.
                when(skinColor){
                    "porcelain skin"->{
                        imageHolder1.setBackgroundResource(R.drawable.bg_select_skin_color_enabled_querternary)
                        imageHolder2.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder3.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder4.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                    }
                    "caucasian skin"->{
                        imageHolder1.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder2.setBackgroundResource(R.drawable.bg_select_skin_color_enabled_querternary)
                        imageHolder3.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder4.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                    }
                    "moderate brown skin"->{
                        imageHolder1.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder2.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder3.setBackgroundResource(R.drawable.bg_select_skin_color_enabled_querternary)
                        imageHolder4.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                    }
                    "black skin"->{
                        imageHolder1.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder2.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder3.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder4.setBackgroundResource(R.drawable.bg_select_skin_color_enabled_querternary)
                    }
                    else->{
                        imageHolder1.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder2.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder3.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                        imageHolder4.setBackgroundResource(R.drawable.bg_select_skin_color_disabled_querternary)
                    }
                }
            }

        }
        /**
         * Created on first access in onBind and then held for the life of this ViewHolder, one
         * nested adapter per row view.
         */
        private val adapterEditPerson by lazy { ImageAdapter(this@ViewHolder) }
    }
}
