/*
 * Drives the avatar steps inside MainActivity under the app's DI. Each test opens a flow the way a
 * home tile does, acts on the steps' own bindings, feeds the gallery result, and waits for the
 * navigation to the upload, to the results or back home. The face detector's outcome is set before
 * each picture is made and reset to no faces after every test, so one test's faces never reach the
 * next. The looper is advanced by hand with idle wherever the steps wait on posted delays.
 */
package steps

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.App
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData
import cosplay.ai.aiavatars.steps.crop.StepCropFragment
import cosplay.ai.aiavatars.steps.crop.model.StepCropData
import cosplay.ai.aiavatars.steps.crop.model.StepCropFragmentResultData
import cosplay.ai.aiavatars.steps.selectgender.SelectGenderTypeFragment
import cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonFragment
import cosplay.ai.aiavatars.steps.selectprop.adapter.SelectEditPersonData
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinArgs
import cosplay.ai.aiavatars.steps.selectskin.SelectSkinTypeFragment
import cosplay.ai.aiavatars.steps.steptwo.StepTwoFragment
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoFragment
import cosplay.ai.common.data.Deeplink
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.home.HomeFragment
import cosplay.ai.home.adapter.section.Home4GridData
import cosplay.ai.home.adapter.section.Home4GridVideoSquareData
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragment
import cosplay.ai.paywall.ui.paywallmanager.PaywallManagerFragmentRequest
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import databinding.FragmentEditPersonBinding
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import shell.AppHost
import shell.AppServers

/** The avatar steps as the app opens them, under its own DI, with the face check of ML Kit's stand-in. */
@RunWith(AppHost::class)
@Config(application = App::class)
class AvatarStepsTest : AppServers() {

    /**
     * Runs after each test, so the one-face outcome set by picture does not outlive it.
     */
    @After
    fun noFaces() = FaceDetection.setOutcome(FaceDetection.Outcome.faces(emptyList()))

    /**
     * The deeplink carries the flow id, an optional path and collection "c1", the values the skin
     * step's arguments are checked against below.
     */
    private fun startFlow(flow: String, path: String? = null) = startMain().also {
        (it.screen() as HomeFragment).onItemClick(Home4GridData(deeplink = Deeplink(flow_id = flow, path = path, collection = "c1")))
    }

    /**
     * Advances the main looper clock by ms and runs what falls due; 0 runs only what is already
     * due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A 400 x 400 picture, in which the face detector finds one face. */
    private fun picture(): File {
        // Every detection after this call finds one 300 x 300 face at the origin, whatever the
        // file holds.
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(listOf(Face(Rect(0, 0, 300, 300)))))
        return File.createTempFile("face", ".png").apply {
            deleteOnExit()
            // An empty 400 x 400 bitmap: its pixels do not matter, only its size, which the crop
            // test relies on.
            outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * Each id is paired with a new picture file, so each selection also sets the one-face outcome.
     */
    private fun picks(vararg ids: Long) = GalleryFragmentResult.Selected.MultipleSelection(ids.map { MediaUriData(it, Uri.fromFile(picture())) })

    @Test
    fun genderAndSkinLeadToTheSamplesWhoseSelfiesWithAFaceGoToTheUpload() {
        setOnline(true)
        val main = startFlow("gender_skin_sample", path = "animateDiff")
        val gender = main.screen() as SelectGenderTypeFragment
        // Position 2 is the gender that reaches the skin step as "male".
        gender.binding!!.rwSelectGenderType.laidOut().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        gender.binding!!.continueBtn.performClick()

        val skin = main.screen() as SelectSkinTypeFragment
        // The arguments carry gender, path, 0, collection and flow id, in that order.
        assertEquals(SelectSkinArgs("male", "animateDiff", 0, "c1", "gender_skin_sample"), SelectSkinArgs.fromBundle(skin.requireArguments()))
        // Position 3 stores "moderate brown skin" in the repository's request.
        skin.binding!!.rwSelectSkinType.laidOut().findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        skin.binding!!.continueBtn.performClick()
        assertEquals("moderate brown skin", skin.viewModel.repository.request.skinType)

        (main.screen() as StepTwoFragment).binding!!.continueBtn.performClick()
        val gallery = main.screen() as GalleryFragment
        assertEquals(GallerySelectionType.Multiple(1, 1, emptyList(), false), gallery.galleryFragmentViewModel.galleryRequest.KEYGALLERYSELECTIONTYPE)
        val picked = picks(7L)
        // A single pick, delivered as if the user had chosen it in the gallery.
        gallery.sendResult(picked)
        // The face check starts 200 ms after the pick.
        idle(300)
        await { main.at == R.id.uploadFragment }
        // The deeplink's path becomes the upload route.
        assertEquals("animateDiff", main.uploadArg.route)
        // Only byte lengths are compared, so the check holds whether the upload gets the picked
        // file or another one of equal size.
        assertEquals(File(picked.items.single().uri.path!!).length(), File(main.uploadArg.selectedImages!!.single()).length())
    }

    @Test
    fun theVideoIntroTakesOnePictureOnToTheFluxVideoUpload() {
        setOnline(true)
        val main = startFlow("video_sample")
        (main.screen() as WelcomeVideoFragment).binding!!.continueBtn.performClick()
        val gallery = main.screen() as GalleryFragment
        // The video flow lets the gallery pick only one picture.
        assertTrue(gallery.galleryFragmentViewModel.galleryRequest.KEYGALLERYSELECTIONTYPE is GallerySelectionType.Single)

        gallery.sendResult(GalleryFragmentResult.Selected.SingleSelection("/pictures/me.jpg"))
        await { main.at == R.id.uploadFragment }
        // Without a path in the deeplink, the route is "fluxVideo".
        assertEquals("fluxVideo", main.uploadArg.route)
        assertEquals(listOf(SelectedPicture("/pictures/me.jpg")), main.uploadArg.listOfSelectedImage)
    }

    @Test
    fun theGroupPhotoTileLeadsThroughTheSamplesToEachPersonsFacesAndTheNetworkThenPaysAndUploadsThem() {
        val main = startMain()
        val home = main.screen() as HomeFragment
        // The home list fills asynchronously, so the test waits for the tile.
        await { home.homeAdapter.currentList.any { it is Home4GridVideoSquareData } }
        home.onItemClick(home.homeAdapter.currentList.first { it is Home4GridVideoSquareData }) // the home's own Group photo tile
        (main.screen() as StepTwoFragment).binding!!.continueBtn.performClick()
        val step = main.screen() as SelectEditPersonFragment
        // The step's view is made anew each time the gallery or the paywall gives way to it.
        fun continueBtn() = (step.binding as FragmentEditPersonBinding).continueBtn
        // The defaults' collection: two people, a single pick each.
        val picked = List(2) { picture() }
        // Each picture call sets the one-face outcome again, and the index is the person the file
        // goes to. Continue must stay disabled until every person has a pick, which is checked
        // before each pick.
        picked.forEachIndexed { person, file ->
            assertFalse(continueBtn().isEnabled)
            // The request key ends in the person's index, 0 or 1, which routes the gallery's
            // answer to that person.
            step.launchGallery("Fragment_GALLERY_REQUEST_KEY_STEPS$person", null)
            (main.screen() as GalleryFragment).sendResult(GalleryFragmentResult.Selected.SingleSelection(file.path))
            // The face check starts 200 ms after the pick; its dialog closes 200 ms after it.
            idle(300)
            await { (step.editPersonViewModel.personList[person] as SelectEditPersonData).selectedImages?.size == 1 }
            // Lets the face-check dialog close before the next gallery opens.
            idle(300)
        }
        assertTrue(continueBtn().isEnabled)

        setOnline(false)
        // Offline, Continue leaves the user on the step and shows a dialog saying so.
        continueBtn().performClick()
        idle()
        assertEquals(R.id.selectEditPersonFragment, main.at)
        val texts = ArrayList<String>()
        // Collects the text of every TextView under a view, depth first.
        fun collect(view: android.view.View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue("You are offline" in texts)

        // Online and unpaid: the paywall; closing it leaves the user on the step, a purchase uploads.
        setOnline(true)
        fun answer(result: CosplayPaywallResultAction) {
            continueBtn().performClick()
            val host = main.screen() as PaywallManagerFragment
            // The paywall request is read from the host's arguments; its requestKey is where the
            // paywall's answer must be sent.
            val request = host.requireArguments().getParcelable(PaywallManagerFragment.ARGUMENT_KEY_REQUEST, PaywallManagerFragmentRequest::class.java)!!
            assertEquals(PaywallID.WEEKLY_YEARLY_WITH_TOGGLE, request.paywallId)
            // Sets the result on the host's child fragment manager under that key, then idles so
            // it is delivered.
            host.childFragmentManager.setFragmentResult(request.requestKey, bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to result))
            idle()
        }
        answer(CosplayPaywallResultAction.Closed)
        assertEquals(R.id.selectEditPersonFragment, main.at)
        answer(CosplayPaywallResultAction.Purchased("p"))
        await { main.at == R.id.uploadFragment }
        // Each person gets one MediaUriData with id 0, since a single pick carries only a path.
        assertEquals(picked.map { listOf(MediaUriData(0, Uri.fromFile(it))) }, main.uploadArg.images)
        assertEquals(listOf(PeopleData("0", "Female", "female", 1), PeopleData("1", "Male", "male", 1)), main.uploadArg.people)
        // The upload sends them and follows the pack into its results (it asks every 3 s).
        await(1000) { main.at == R.id.resultListFragment }
    }

    @Test
    fun theCropStepHandsBackTheFramedPartOrCancel() {
        val main = startMain()
        val results = ArrayList<StepCropFragmentResultData?>()
        val home = main.screen()
        // Listens on the manager the home fragment lives in, under the key the crop step is given
        // as requestKey.
        home.parentFragmentManager.setFragmentResultListener("crop", home) { key, bundle ->
            results.add(bundle.getParcelable(key, StepCropFragmentResultData::class.java))
        }
        val file = picture()
        val args = bundleOf("requestKey" to "crop", "data" to StepCropData(SelectedPicture(path = file.path, realPath = file.path)))
        main.navController!!.navigate(R.id.stepCropFragment, args)
        val crop = main.screen() as StepCropFragment
        // The crop frame exists only once the image has loaded.
        await { crop.viewBinding!!.cropImage.cropRect != null }
        crop.viewBinding!!.continueBtn.performClick()
        await { results.isNotEmpty() }

        val saved = (results.single() as StepCropFragmentResultData.Success).selectedPicture
        // Only the saved file's bounds are decoded. The 16:9 frame spans the full width, and 400 x
        // 9 / 16 = 225.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.realPath, bounds)
        // The first ratio (16:9) is selected: the widest such frame of a 400 x 400 picture.
        assertEquals(400 to 225, bounds.outWidth to bounds.outHeight)

        // Back from a new crop step, before any save, answers Cancel.
        main.navController!!.navigate(R.id.stepCropFragment, args)
        (main.screen() as StepCropFragment).viewBinding!!.backButton.performClick()
        // Lets the back navigation and the Cancel result go through.
        idle()
        assertEquals(StepCropFragmentResultData.Cancel, results.last())
        // Back returns to the home destination the crop step was opened from.
        assertEquals(R.id.homeFragment, main.at)
    }
}
