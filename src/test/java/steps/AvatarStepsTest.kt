package steps

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoFragment
import cosplay.ai.common.data.Deeplink
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.home.HomeFragment
import cosplay.ai.home.adapter.section.Home4GridData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shell.AppServers

/** The avatar steps as the app opens them from a home tile, under its own DI. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AvatarStepsTest : AppServers() {

    private fun startFlow(flow: String, path: String? = null) = startMain().also {
        (it.screen() as HomeFragment).onItemClick(Home4GridData(deeplink = Deeplink(flow_id = flow, path = path, collection = "c1")))
    }

    @Test
    fun theVideoIntroTakesOnePictureOnToTheFluxVideoUpload() {
        setOnline(true)
        val main = startFlow("video_sample")
        (main.screen() as WelcomeVideoFragment).binding!!.continueBtn.performClick()
        val gallery = main.screen() as GalleryFragment
        assertTrue(gallery.galleryFragmentViewModel.galleryRequest.KEYGALLERYSELECTIONTYPE is GallerySelectionType.Single)

        gallery.sendResult(GalleryFragmentResult.Selected.SingleSelection("/pictures/me.jpg"))
        await { main.at == R.id.uploadFragment }
        assertEquals("fluxVideo", main.uploadArg.route)
        assertEquals(listOf(SelectedPicture("/pictures/me.jpg")), main.uploadArg.listOfSelectedImage)
    }
}
