/*
 * Walks the app from the launcher icon to the main screen with Phone, printing the screen after
 * each step and saving a PNG of the end. Native graphics mode makes the canvas draw real pixels
 * for that picture.
 */
package shell

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): `mvn -B -ntp test -Dtest=StartApp`. App, then the manifest's
 * launcher activity, with the servers of AppServers on 127.0.0.1, through the onboarding to the main
 * screen; prints which activity and fragments show after each step and draws the screen into
 * target/start.png. The default test run leaves it out (pom.xml).
 */
@RunWith(AppHost::class)
@Config(application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppServers() {

    @Test
    fun start() {
        val phone = Phone()
        // Runs one action, then prints the activity and fragment tree it leaves.
        fun step(name: String, action: () -> Unit) {
            action()
            println("$name: ${phone.screen()}")
        }
        step("launcher icon") { phone.launch() }
        // The splash gets 12 s of looper time, 600 ms per settle step.
        step("splash, 12 s later") { phone.settle(Duration.ofSeconds(12)) }
        // Three Continue taps, each followed by a 1 s settle.
        for (page in 1..3) step("onboarding Continue $page") { phone.click(R.id.continueButton); phone.settle() }
        step("paywall closed") { phone.click(paywall.R.id.bottomText); phone.settle() }
        File("target/start.png").also { phone.picture(it) }.let { println("screen drawn into $it") }
    }
}
