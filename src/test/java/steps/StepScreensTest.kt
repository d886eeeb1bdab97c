package steps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import cosplay.ai.aiavatars.common.data.model.common.UploadArgument
import cosplay.ai.aiavatars.common.data.model.common.UploadBaseArg
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.PeopleData
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.repository.CosplayResultRepositoryImpl
import cosplay.ai.aiavatars.common.db.CosplayResultsDatabase
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiHelperImpl
import cosplay.ai.aiavatars.common.remote.faceswap.FaceSwapApiService
import cosplay.ai.aiavatars.common.usecase.FaceSwapUseCase
import cosplay.ai.aiavatars.steps.common.GalleryRequest
import cosplay.ai.aiavatars.steps.common.PaywallRequest
import cosplay.ai.aiavatars.steps.common.SelectedImageCounts
import cosplay.ai.aiavatars.steps.common.UploadRequest
import cosplay.ai.aiavatars.steps.common.model.ExistingConsumableFlow
import cosplay.ai.aiavatars.steps.crop.StepCropFragment
import cosplay.ai.aiavatars.steps.crop.StepCropViewModel
import cosplay.ai.aiavatars.steps.crop.model.StepCropData
import cosplay.ai.aiavatars.steps.crop.model.StepCropFragmentResultData
import cosplay.ai.aiavatars.steps.selectgender.GenderSampleRoute
import cosplay.ai.aiavatars.steps.selectgender.GenderSkinSampleRoute
import cosplay.ai.aiavatars.steps.selectgender.SelectGenderTypeFragment
import cosplay.ai.aiavatars.steps.selectgender.SelectGenderViewModel
import cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonFragment
import cosplay.ai.aiavatars.steps.selectprop.SelectEditPersonViewModel
import cosplay.ai.aiavatars.steps.steptwo.SelectEditViewModel
import cosplay.ai.aiavatars.steps.steptwo.StepTwoFragment
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoFragment
import cosplay.ai.aiavatars.steps.welcomevideo.WelcomeVideoViewModel
import cosplay.ai.common.data.SelectedPicture
import cosplay.ai.core.event.EventProvider
import cosplay.ai.facecrop.FaceCropViewModel
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallID
import cosplay.ai.paywall.ui.paywallmanager.model.result.CosplayPaywallResultAction
import databinding.FragmentEditPersonBinding
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.PendingEvent
import net.elvalia.analyticslib.eventbox.internal.logger.DefaultEventLogger
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallType
import cosplay.ai.paywall.ui.paywallmanager.model.request.PaywallUiData
import prefs.CoreSharedPref
import remoteconfig.RemoteConfigViewModel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.GenerationServer

@RunWith(RobolectricTestRunner::class)
@Config(application = StepsApp::class)
class StepScreensTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val events = CopyOnWriteArrayList<String>()
    private val eventProvider = EventProvider(RuntimeEnvironment.getApplication())
    private val server = GenerationServer().start()
    private val faceSwap = FaceSwapUseCase(
        FaceSwapApiHelperImpl(
            Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
                .create(FaceSwapApiService::class.java)
        )
    )
    private val database = Room.inMemoryDatabaseBuilder(context, CosplayResultsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = CosplayResultRepositoryImpl(database)
    private lateinit var activity: StepsHostActivity

    @Before
    fun setUp() {
        val collector = Event(PendingEvent.ReporterType.Custom { events.add(it.eventName) }, emptyList(), emptyList())
        EventBox.sender = EventSenderImpl(
            RuntimeEnvironment.getApplication(), listOf(collector), emptyList(),
            DefaultEventLogger(false), null, null, EventBoxConfig(false)
        )
        StepsHostActivity.viewModels.clear()
        activity = Robolectric.buildActivity(StepsHostActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(emptyList()))
        EventBox.sender = null
        PayBoxInstance.payBox = null
        RemoteConfigFacade.manager = null
        database.close()
        server.stop()
    }

    private fun show(fragment: Fragment, args: Bundle): Fragment {
        fragment.arguments = args
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun online() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun stepTwoViewModel() = SelectEditViewModel(eventProvider, faceSwap, CoreSharedPref(context), RemoteConfigViewModel(), repository)

    @Test
    fun selfieStepAsksTheGalleryForTheFlowsPictureCount() {
        StepsHostActivity.viewModels[SelectEditViewModel::class.java] = { stepTwoViewModel() }
        val fragment = show(StepTwoFragment(), bundleOf("flowRef" to "flux", "flowTypeRef" to "gender_sample")) as StepTwoFragment
        assertEquals("Upload 10-15 selfies", fragment.binding!!.continueBtn.text.toString())

        fragment.binding!!.continueBtn.performClick()

        val request = activity.directions.single() as GalleryRequest
        val selection = request.KEYGALLERYSELECTIONTYPE as GallerySelectionType.Multiple
        assertEquals(SelectedImageCounts.FLUX.min, selection.minCount)
        assertEquals(SelectedImageCounts.FLUX.max, selection.maxCount)
        assertEquals("Fragment_GALLERY_REQUEST_KEY_STEPS", request.FRAGMENTRESULTOBSERVEKEY)
        await { fragment.stepTwoViewModel.existingConsumableFlow.value == ExistingConsumableFlow.None }
    }

    @Test
    fun multiPersonStepPaysThenUploadsEachPersonsPictures() {
        RemoteConfigFacade.manager = MapRemoteConfig(
            mapOf(
                "faceSwapRoop" to """[{"route":"faceSwapRoop","collection_id":"c9","people_prop":[{"type":"female"},{"type":"male"}],
                    |"input_image_counts":{"min":1,"max":1}}]""".trimMargin()
            )
        )
        StepsHostActivity.viewModels[SelectEditPersonViewModel::class.java] = {
            SelectEditPersonViewModel(eventProvider, CoreSharedPref(context), RemoteConfigViewModel())
        }
        // Billing runs unpaid: continue opens the paywall.
        PayBoxInstance.payBox = PayBoxImpl(context, null, null, server.baseUrl)
        online()
        val arg = UploadBaseArg(route = "faceSwapRoop", collection_id = "c9", flowType = "sample_multi", genderType = "female")
        val fragment = show(SelectEditPersonFragment(), bundleOf("uploadBaseArg" to arg)) as SelectEditPersonFragment
        assertEquals(2, fragment.editPersonViewModel.personList.size)
        assertEquals(1, fragment.editPersonViewModel.maxCount)

        // Each person's pick comes back under its own key and is kept once its faces are found.
        val picked = arrayListOf(facePicture(1L))
        val pickedSecond = arrayListOf(facePicture(2L), facePicture(3L))
        pickFor(fragment, 0, picked)
        pickFor(fragment, 1, pickedSecond)
        (fragment.binding as FragmentEditPersonBinding).continueBtn.performClick()
        idle()
        val paywall = activity.directions.single() as PaywallRequest
        assertEquals("REQUEST_KEY_STEP_EDIT_PERSON_PAYWALL", paywall.request.requestKey)
        assertEquals(PaywallID.WEEKLY_YEARLY_WITH_TOGGLE, paywall.request.paywallId)

        // A closed paywall leaves the user on the step; a purchase opens the upload.
        activity.supportFragmentManager.setFragmentResult(
            paywall.request.requestKey, bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to CosplayPaywallResultAction.Closed)
        )
        idle()
        assertEquals(1, activity.directions.size)
        activity.supportFragmentManager.setFragmentResult(
            paywall.request.requestKey, bundleOf("RESULT_KEY_PAYWALL_FRAGMENT_RESULT_ARG" to CosplayPaywallResultAction.Purchased("p"))
        )
        await { activity.directions.size == 2 }

        val upload = (activity.directions.last() as UploadRequest).uploadArg
        assertEquals(listOf(picked, pickedSecond), upload.images)
        assertEquals(
            listOf(PeopleData("0", "Female", "female", 1), PeopleData("1", "Male", "male", 2)),
            upload.people
        )
        assertNull(upload.selections)
        assertEquals("c9", upload.collection_id)
    }

    /** A picture file in which the face detector finds one face. */
    private fun facePicture(id: Long): MediaUriData {
        startMlKit()
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(listOf(Face(Rect(0, 0, 300, 300)))))
        val file = File.createTempFile("person", ".png").apply { deleteOnExit() }
        file.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return MediaUriData(id, Uri.fromFile(file))
    }

    /** Hands [pictures] to person [index] as the gallery does and waits for the face check to keep them. */
    private fun pickFor(fragment: SelectEditPersonFragment, index: Int, pictures: ArrayList<MediaUriData>) {
        val key = "Fragment_GALLERY_REQUEST_KEY_STEPS$index"
        activity.supportFragmentManager.setFragmentResult(key, bundleOf(key to pictures))
        // The analysis starts 200 ms after the pick; the import dialog closes 200 ms after it ends.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        await {
            (fragment.editPersonViewModel.personList[index] as cosplay.ai.aiavatars.steps.selectprop.adapter.SelectEditPersonData)
                .selectedImages?.size == pictures.size
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
    }

    private fun startMlKit() {
        try {
            MlKitContext.getInstance()
        } catch (notStarted: IllegalStateException) {
            MlKitContext.initialize(context, listOf(CommonComponentRegistrar(), VisionCommonRegistrar()))
        }
    }

    @Test
    fun cropStepHandsBackTheFramedPartOrCancel() {
        startMlKit()
        val file = File.createTempFile("crop", ".png").apply { deleteOnExit() }
        file.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        StepsHostActivity.viewModels[StepCropViewModel::class.java] = { StepCropViewModel(eventProvider) }
        StepsHostActivity.viewModels[FaceCropViewModel::class.java] = { FaceCropViewModel(context) }
        Navigation.setViewNavController(activity.findViewById(android.R.id.content), NavController(activity))
        val results = mutableListOf<StepCropFragmentResultData?>()
        activity.supportFragmentManager.setFragmentResultListener("RESULT_BUNDLE_STEP_FACE_CROP", activity) { key, bundle ->
            @Suppress("DEPRECATION")
            results.add(bundle.getParcelable(key))
        }
        val picture = SelectedPicture(path = file.path, realPath = file.path)
        val fragment = show(
            StepCropFragment(),
            bundleOf("requestKey" to "RESULT_BUNDLE_STEP_FACE_CROP", "data" to StepCropData(picture))
        ) as StepCropFragment
        await { fragment.viewBinding!!.cropImage.cropRect != null }

        fragment.viewBinding!!.continueBtn.performClick()
        await { results.isNotEmpty() }

        val saved = (results.single() as StepCropFragmentResultData.Success).selectedPicture
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.realPath, bounds)
        // The first ratio (16:9) is selected: the widest such frame of a 400 x 400 picture.
        assertEquals(400 to 225, bounds.outWidth to bounds.outHeight)

        // Back from a new crop step, before any save, answers Cancel.
        val second = show(
            StepCropFragment(),
            bundleOf("requestKey" to "RESULT_BUNDLE_STEP_FACE_CROP", "data" to StepCropData(picture))
        ) as StepCropFragment
        second.viewBinding!!.backButton.performClick()
        idle()
        assertEquals(StepCropFragmentResultData.Cancel, results.last())
    }

    @Test
    fun selfiePicksWithFacesGoOnToTheUploadAndOfflinePicksWait() {
        startMlKit()
        FaceDetection.setOutcome(FaceDetection.Outcome.faces(listOf(Face(Rect(0, 0, 300, 300)))))
        StepsHostActivity.viewModels[SelectEditViewModel::class.java] = { stepTwoViewModel() }
        val fragment = show(StepTwoFragment(), bundleOf("flowRef" to "animateDiff", "flowTypeRef" to "gender_sample")) as StepTwoFragment
        val file = File.createTempFile("selfie", ".png").apply { deleteOnExit() }
        file.outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picks = GalleryFragmentResult.Selected.MultipleSelection(listOf(MediaUriData(7L, Uri.fromFile(file))))

        // Offline the pick waits behind the connection dialog.
        fragment.handleGalleryResult(picks)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(activity.directions.isEmpty())

        online()
        activity.supportFragmentManager.setFragmentResult(
            "Fragment_GALLERY_REQUEST_KEY_STEPS", bundleOf("Fragment_GALLERY_REQUEST_KEY_STEPS" to picks)
        )
        // The analysis starts 200 ms after the pick.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        await { activity.directions.isNotEmpty() }

        val upload = (activity.directions.single() as UploadRequest).uploadArg
        assertEquals("animateDiff", upload.route)
        val copy = File(upload.selectedImages!!.single())
        assertEquals(file.length(), copy.length())
    }

    @Test
    fun multiPersonPaywallFollowsReviewerRouteAndTrial() {
        RemoteConfigFacade.manager = MapRemoteConfig(
            mapOf("flux" to """[{"route":"flux","collection_id":"c4","people":["male","female"],"paywall_asset":"https://a/p.png"}]""")
        )
        StepsHostActivity.viewModels[SelectEditPersonViewModel::class.java] = {
            SelectEditPersonViewModel(eventProvider, CoreSharedPref(context), RemoteConfigViewModel())
        }
        val arg = UploadBaseArg(route = "flux", collection_id = "c4")
        fun open(subscriptionType: String?): PaywallRequest {
            val fragment = show(SelectEditPersonFragment(), bundleOf("uploadBaseArg" to arg, "subscriptionType" to subscriptionType))
                as SelectEditPersonFragment
            // Without counts in the collection the route's own apply; people come from the plain list.
            assertEquals(SelectedImageCounts.FLUX_MULTI.max, fragment.editPersonViewModel.maxCount)
            assertEquals(listOf("male", "female"), fragment.editPersonViewModel.personList.map {
                (it as cosplay.ai.aiavatars.steps.selectprop.adapter.SelectEditPersonData).gender
            })
            // Continue goes on once every person has their pictures, online.
            val pictures = ArrayList((1..fragment.editPersonViewModel.minCount).map { facePicture(it.toLong()) })
            pickFor(fragment, 0, pictures)
            pickFor(fragment, 1, pictures)
            online()
            idle()
            (fragment.binding as FragmentEditPersonBinding).continueBtn.performClick()
            idle()
            return activity.directions.last() as PaywallRequest
        }

        val custom = open(null).request
        assertEquals(PaywallID.AI_AVATAR_PAYWALL, custom.paywallId)
        assertTrue(custom.paywallUiData is PaywallUiData.CustomButton)
        assertEquals(PaywallID.WEEKLY_YEARLY_WITH_TOGGLE, open("TRIAL").request.paywallId)

        context.getSharedPreferences("core_shared_pref", 0).edit().putBoolean("IS_REVIEWER", true).commit()
        val reviewer = open(null).request
        assertEquals(PaywallID.REMINDER, reviewer.paywallId)
        assertEquals(PaywallType.PAYWALL_REVIEWER, reviewer.paywallType)
    }
}
