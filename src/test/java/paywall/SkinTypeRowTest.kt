/*
 * Binds one enabled skin-type row through its delegate inside a Robolectric application context
 * and checks two effects. A click on the row's view passes the bound data object itself to the
 * click callback. The image holder's background is inflated from the enabled-state drawable.
 */
package paywall

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import adapterdelegate.DelegateAdapter
import cosplay.ai.aiavatars.steps.selectskin.adapter.SkinTypeData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skintype.SkinTypeDelegate

@RunWith(RobolectricTestRunner::class)
class SkinTypeRowTest {

    @Test
    fun aSkinTypeRowShowsItsStateAndHandsItsDataToTheClick() {
        val clicked = mutableListOf<Any>()
        val delegate = SkinTypeDelegate()
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // The lambda collects every click payload, so the later equality check also proves that
        // exactly one click was delivered.
        val holder = delegate.createViewHolder(parent, DelegateAdapter(null, listOf(delegate))) { clicked += it }
        val row = SkinTypeData("file:///skin.png", enabled = true)
        delegate.bindViewHolder(holder, row, 0)
        holder.itemView.performClick()
        assertEquals(listOf<Any>(row), clicked)
        val holderView = holder.itemView.findViewById<FrameLayout>(ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.id.imageHolder)
        assertEquals(
            ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R.drawable.bg_select_skin_color_enabled,
            shadowOf(holderView.background).createdFromResId
        )
    }
}
