/*
 * Calls openTerms and openPrivacy, takes the two activities they start from Robolectric's
 * started-activity queue, and checks that both use ACTION_VIEW. It then checks that together they
 * open the terms page and the privacy page; comparing the data strings as a set leaves the order
 * free.
 */
package billing

import android.content.Intent
import legal.LegalPageLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegalPageLauncherTest {
    @Test
    fun termsAndPrivacyOpenTheirOwnPages() {
        val app = RuntimeEnvironment.getApplication()
        LegalPageLauncher.openTerms(app)
        LegalPageLauncher.openPrivacy(app)
        val opened = listOf(shadowOf(app).nextStartedActivity, shadowOf(app).nextStartedActivity)
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), opened.map { it.action })
        assertEquals(
            setOf("https://legal.example/terms.html", "https://legal.example/privacy.html"),
            opened.map { it.dataString }.toSet()
        )
    }
}
