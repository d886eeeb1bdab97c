/*
 * Checks the legacy web page fragment. It is shown with a URL and a title in its arguments and
 * puts the title in its toolbar. It loads the URL into its WebView. On back it leaves the fragment
 * manager and reveals dummyView.
 */
package foundations

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cosplay.ai.core.extensions.showFragment
import cosplay.ai.core.webview.WebViewFragmentLegacy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewTest {

    @Test
    fun pageOpensUnderItsTitleAndBackLeavesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A plain FrameLayout carrying the listView id is the container that showFragment puts the
        // page into.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.listView })
        val page = WebViewFragmentLegacy().apply {
            arguments = Bundle().apply {
                putString("WEB_VIEW_URL", "https://terms.example/")
                putString("TITLE", "Terms of use")
            }
        }
        activity.supportFragmentManager.showFragment(page, R.id.listView, "termofuse")
        // Runs the pending fragment transaction so the page's view exists.
        shadowOf(Looper.getMainLooper()).idle()

        // The root is kept so its views can still be read after back removes the fragment.
        val root = page.requireView()
        assertEquals("Terms of use", root.findViewById<TextView>(R.id.toolbarTitleTV).text.toString())
        val webView = root.findViewById<WebView>(R.id.web_view)
        assertEquals("https://terms.example/", shadowOf(webView).lastLoadedUrl)

        // Back is sent through the activity's dispatcher. After idling, the fragment can no longer
        // be found by its tag.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.dummyView).visibility)
        assertNull(activity.supportFragmentManager.findFragmentByTag("termofuse"))
    }
}
