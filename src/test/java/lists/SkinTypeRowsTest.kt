/*
 * Checks that SkinTypeHeaderDelegate, placed in a DelegateAdapter, shows a SkinTypeHeaderData
 * title in the row's titleText.
 */
package lists

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.widget.FrameLayout
import android.widget.TextView
import adapterdelegate.DelegateAdapter
import org.robolectric.RuntimeEnvironment
import cosplay.ai.aiavatars.steps.selectskin.adapter.SkinTypeHeaderData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skintype.SkinTypeHeaderDelegate

@RunWith(RobolectricTestRunner::class)
class SkinTypeRowsTest {

    @Test
    fun headerRowShowsItsTitle() {
        val adapter = DelegateAdapter(null, listOf(SkinTypeHeaderDelegate()))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // The holder comes from the adapter's view type 0. Binding then goes straight to a second
        // SkinTypeHeaderDelegate instance, so only the delegate's bind code fills the row.
        val holder = adapter.onCreateViewHolder(parent, 0)
        SkinTypeHeaderDelegate().bindViewHolder(holder, SkinTypeHeaderData("Pick a skin tone"), 0)

        assertEquals("Pick a skin tone", holder.itemView.findViewById<TextView>(R.id.titleText).text.toString())
    }
}
