/*
 * Hosts a page that builds a video from photo scenes with a VideoComposer, previews it, exports it
 * to a file, registers that file with the gallery and shares it. onCreateView finds the required
 * views and builds the binding. onViewCreated then creates the composer, sizes its output from the
 * arguments, wires the adapters and listeners, and starts loading photos through RxJava.
 * Scene-option and filter callbacks change composer state and then ask the preview to redraw. The
 * `loading` LiveData drives the loading overlay and is set from several threads, so background
 * code uses postValue. onDestroyView cancels the jobs and subscriptions and queues the composer's
 * release.
 */
package cosplay.ai.aieffects.share.viewpager

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.util.Size
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.google.android.material.progressindicator.CircularProgressIndicator
import cosplay.ai.aieffects.share.R
import cosplay.ai.aieffects.share.ShareViewModel
import cosplay.ai.core.extensions.launchDelayed
import cosplay.ai.sharevideo.BitmapSaveTask
import cosplay.ai.sharevideo.ComposerReleaseTask
import cosplay.ai.sharevideo.CropBitmapTask
import cosplay.ai.sharevideo.LittleBox
import cosplay.ai.sharevideo.PhotoAdapter
import cosplay.ai.sharevideo.PhotoItem
import cosplay.ai.sharevideo.SceneLayer
import cosplay.ai.sharevideo.SceneUpdateTask
import cosplay.ai.sharevideo.TransitionAdapter
import cosplay.ai.sharevideo.VideoComposer
import cosplay.ai.sharevideo.bottomsheet.FilterPackDialogFragment
import cosplay.ai.sharevideo.bottomsheet.SceneOptionsBottomSheet
import cosplay.ai.sharevideo.sticker.QuoteState
import cosplay.ai.uimodule.extensions.hide
import cosplay.ai.uimodule.extensions.show
import cosplay.ai.videomaker.gles.shader.filter.pack.PackFilter
import cosplay.ai.videomaker.gles.transition.GlTransition
import cosplay.ai.videomaker.utils.BitmapProcessor
import databinding.FragmentVideoMainBinding
import hash.md5
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import viewlookup.ViewFinder

/**
 * Implements both bottom-sheet listeners, so scene edits arrive in onStateChange and filter
 * choices arrive in onFilterPackSelected.
 */
class VideoFragment : Fragment(), FilterPackDialogFragment.Listener, SceneOptionsBottomSheet.Listener {

    /**
     * Scoped to the parent fragment, so sibling pages share one ShareViewModel;
     * requireParentFragment throws if this fragment is not nested inside another fragment.
     */
    val sharedViewModel: ShareViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    //region Composer
    lateinit var composer: VideoComposer

    /**
     * In the code here these three jobs are only cancelled and cleared, in onDestroyView.
     */
    var initJobA: Job? = null
    var initJobB: Job? = null
    var localJob: Job? = null
    /**
     * Holds the delayed photo re-check started at the end of onViewCreated.
     */
    var checkListJob: Job? = null
    /**
     * Holds the background applyDataInBackground run; a new run cancels the previous one first.
     */
    var applyJob: Job? = null

    /**
     * Turns the photo items into bitmaps through PhotoItemMapper and hands them to BitmapSaveTask
     * on the io scheduler, then redraws the preview on the main thread. It is called both from
     * onViewCreated on the main thread and from the delayed check on Dispatchers.Default, which is
     * why the subscribe hook uses postValue.
     */
    fun dispatchUpdates() {
        // Items whose file no longer exists are dropped here, so an empty list is still passed on.
        val existingItems = photoItems.filter { File(it.entry.path).exists() }

        Single.just(existingItems)
            .map(PhotoItemMapper)
            .toObservable()
            .switchMap { bitmaps -> Single.create(BitmapSaveTask(bitmaps, composer)).toObservable() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { loading.value = false }
            .doOnSubscribe { loading.postValue(true) }
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { refreshComposer() }
            )
            .addTo(disposables)
    }

    /**
     * Set in onViewCreated with an 18 dp black default text at position (0, 0), scale 1 and
     * rotation 0.
     */
    var quoteState: QuoteState? = null

    /**
     * Does nothing while littleBox is null, for example after onDestroyView has cleared it.
     */
    fun refreshComposer() {
        littleBox?.renderer?.requestRender()
    }

    /**
     * A removed scene is queued for removal on the composer and its photo item is dropped. Any
     * other state updates the matching scene's duration and re-crops its bitmap.
     */
    override fun onStateChange(state: SceneOptionsBottomSheet.OptionState) {
        if (state.isRemoved) {
            // Ignores its argument and only clears the loading flag; postValue lets the task call
            // it from any thread.
            val done = { _: Any? -> loading.postValue(false) }

            // Queue the removal of the scene on the composer
            composer.scenes.firstOrNull { (it as SceneLayer).key == state.key }?.also {
                composer.pendingTasks.add(SceneUpdateTask(it as SceneLayer, composer, done))
            }

            // Scene keys are the md5 of a photo path, so each entry path is hashed to find the
            // match; only the first match is removed.
            val entry = photoItems.map { it.entry }.find { it.path.md5() == state.key }
            if (entry != null) {
                // The same index is passed to photoAdapter as the removed position.
                val indexOf = photoItems.map { it.entry }.indexOf(entry)
                photoItems.remove(photoItems[indexOf])
                photoAdapter.notifyItemRemoved(indexOf)
            }

            refreshComposer()
        } else {
            // Without a scene for this key the method returns and nothing changes.
            val layer = composer.scenes.firstOrNull { (it as SceneLayer).key == state.key } as SceneLayer? ?: return

            layer.duration = state.duration
            // The composer is updated after the new duration is set and before the preview is
            // redrawn.
            composer.update()

            refreshComposer()

            // cropKey must be non-null and one of these six strings; for example "fit-center"
            // gives FIT_CENTER, while any other value throws out of this callback.
            val cr = when (state.cropKey!!) {
                "fill-start" -> BitmapProcessor.CropType.FILL_START
                "fit-end" -> BitmapProcessor.CropType.FIT_END
                "fill-end" -> BitmapProcessor.CropType.FILL_END
                "fill-center" -> BitmapProcessor.CropType.FILL_CENTER
                "fit-start" -> BitmapProcessor.CropType.FIT_START
                "fit-center" -> BitmapProcessor.CropType.FIT_CENTER
                else -> throw RuntimeException()
            }

            // Cropping runs on the io scheduler with the overlay shown; on success the overlay is
            // hidden and the preview is redrawn, and errors are only printed.
            val q = CropBitmapTask(composer, cr, state.key)
            Single.create(q).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.postValue(true) }
                .doOnSuccess { loading.postValue(false) }
                .subscribeBy(
                    onError = { it.printStackTrace() },
                    onSuccess = { refreshComposer() }
                )
                .addTo(disposables)
        }
    }

    /**
     * A selectedPosition of -1 means no scene is selected, so the pack becomes the global filter
     * on the composer and its filter chain. Otherwise the pack goes to the scene at the same
     * index, e.g. position 2 gives composer.scenes[2].
     */
    override fun onFilterPackSelected(filterPack: PackFilter) {
        if (photoAdapter.selectedPosition != -1) {
            val layer = composer.scenes[photoAdapter.selectedPosition] as SceneLayer
            layer.filterPack = filterPack
        } else {
            composer.packFilter = filterPack
            composer.filterChain.setFilter(filterPack, true)
        }
        refreshComposer()
    }

    //endregion

    fun saveToGallery(file: File) {
        // Registers the exported file with the media store; the approach depends on the API level.
        val context = requireContext().applicationContext

        when {
            // On API 30 and above the file already sits in the public Movies folder, so a media
            // scan of its path is enough.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // Scan the file so it appears in the gallery
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(file.absolutePath),
                    null,
                    MediaScanListener()
                )
            }
            // Reached only on API 29: the file is copied into a new MediaStore row rather than
            // scanned.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                val values = ContentValues()
                values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/" + getString(R.string.cosplay_identifier))
                values.put(MediaStore.Video.Media.TITLE, file.name)
                values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, as MediaStore
                // expects.
                values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                // IS_PENDING = 1 keeps the new row hidden from other apps until the copy is done.
                values.put(MediaStore.Video.Media.IS_PENDING, 1)

                val contentResolver = requireContext().applicationContext.contentResolver

                val uri = contentResolver.insert(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    values
                )

                // Any exception during the copy, including a null uri or descriptor, is printed,
                // and the code still goes on to clear the pending flag.
                try {
                    val resolver = requireContext().applicationContext.contentResolver
                    val pfd: ParcelFileDescriptor? = resolver.openFileDescriptor(uri!!, "w")

                    val fos = FileOutputStream(pfd!!.fileDescriptor)

                    val inputStream = file.inputStream()

                    // Copy the file into the pending media entry
                    var length = 8192
                    val buffer = ByteArray(length)
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        fos.write(buffer, 0, length)
                    }

                    fos.close()
                    inputStream.close()

                    pfd.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // Clearing IS_PENDING makes the entry visible in the gallery.
                    values.clear()
                    values.put(MediaStore.Video.Media.IS_PENDING, 0)
                    val resolver = requireContext().applicationContext.contentResolver
                    resolver.update(uri!!, values, null, null)
                } catch (e: FileNotFoundException) {
                    Log.e("Could not share to gallery", e.toString())
                }
            }
            else -> {
                // Scan the file so it appears in the gallery
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
                // Before API 29 a scan broadcast for the file URI is used instead.
                context.sendBroadcast(intent)
            }
        }
    }

    /**
     * Set by createOutputFile to the bare timestamp and used as the MediaStore title and display
     * name in runExport.
     */
    var savedFileName: String? = null

    /**
     * Null until onCreateView has found every required view, so every use goes through a safe
     * call.
     */
    var binding: FragmentVideoMainBinding? = null

    /**
     * Source list for dispatchUpdates, for scene removal and for the delayed existence check.
     */
    val photoItems = ArrayList<PhotoItem>()

    /**
     * Built when the fragment is constructed, from a new list copied from photoItems, which is
     * still empty at that point.
     */
    val photoAdapter: PhotoAdapter = PhotoAdapter(photoItems.map { it.entry }.toMutableList())

    /**
     * Observed in onViewCreated to toggle loadingLayout; set with value on the main thread and
     * with postValue elsewhere.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * With share set, an already exported path for the current output mode is shared at once.
     * Otherwise a new export is prepared and started one second later.
     */
    fun runExport(share: Boolean) {
        // Share an already exported video instead of exporting again
        if (share) {
            if (composer.isAlternateOutput) {
                sharedViewModel.alternateVideoPath?.also {
                    shareFile(it)
                    loading.value = false
                    sharedViewModel.shareCompleted.value = true
                    // Because `also` is inline, this return leaves runExport itself, so no new
                    // export starts.
                    return
                }
            } else {
                sharedViewModel.videoPath?.also {
                    shareFile(it)
                    loading.value = false
                    sharedViewModel.shareCompleted.value = true
                    return
                }
            }
        }
        loading.value = true

        // Stops the preview from running while the export works.
        littleBox?.isRunning = false

        binding?.circleProgressBar?.show()
        binding?.circleProgressBarInf?.show()
        binding?.progressBar?.hide()

        binding?.circleProgressBar?.progress = 0
        binding?.textPercent?.text = "0 %"

        // If the public file cannot be created, the error is logged and a file in externalCacheDir
        // is used instead.
        var out: File? = null
        try {
            out = createOutputFile()
        } catch (ex: IOException) {
            Log.e("File create error ", ex.toString())
        }

        if (out != null) {
            val values = ContentValues()
            values.put(MediaStore.Video.Media.TITLE, savedFileName)
            values.put(MediaStore.Video.Media.DISPLAY_NAME, savedFileName)
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(
                MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + File.separator + getString(R.string.cosplay_identifier)
            )

            // Only on API 30 and above is a MediaStore row inserted here, under
            // Movies/<identifier>, with savedFileName as its title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val url = requireContext().contentResolver.insert(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                    values
                )

                url?.toString()
            }
        }

        // The fallback name is the current time in milliseconds.
        val outputFile = out ?: File(requireContext().externalCacheDir, "${System.currentTimeMillis()}")
        val outputPath = outputFile.path

        // The export starts 1000 ms later on the root view's handler; if binding is null, nothing
        // is posted and the export does not start.
        binding?.root?.postDelayed({ finishExport(outputPath, outputFile, share) }, 1000L)
    }

    /**
     * When the export finishes, the path is stored in the view-model field that matches
     * isAlternateOutput, so a later runExport(true) can share it without exporting again. The file
     * is then registered with the gallery, shared if requested, and the loading flag is cleared
     * with postValue whatever thread the callback runs on.
     */
    private fun finishExport(outputPath: String, outputFile: File, share: Boolean) {
        composer.export(outputPath) {
            if (composer.isAlternateOutput) sharedViewModel.alternateVideoPath = outputPath else sharedViewModel.videoPath = outputPath
            saveToGallery(outputFile)
            if (share) shareFile(outputPath)
            loading.postValue(false)
        }
    }

    //region Init
    companion object {
        const val initialStatus = 0

        /** Read by the helper classes of this page to make sure this class is initialized. */
        @JvmField
        var initTrigger: Int = 0

        /**
         * Stores the data under "BUNDLE_VIDEO_SHARE", the same key onViewCreated reads back.
         */
        fun newInstance(data: AiEffectSaveImageData): VideoFragment =
            VideoFragment().apply {
                arguments = Bundle().apply { putParcelable("BUNDLE_VIDEO_SHARE", data) }
            }
    }

    //region Events
    @Throws(IOException::class)
    fun createOutputFile(): File {
        // Locale.US keeps the timestamp digits ASCII whatever the device locale is.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val mediaStorageDir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES
            ), getString(R.string.cosplay_identifier)
        )
        // The result of mkdirs is ignored; if the folder cannot be used, createTempFile throws the
        // IOException that runExport catches.
        mediaStorageDir.mkdirs()
        // The empty suffix gives a name with no extension, made of the prefix plus a random number
        // chosen by createTempFile.
        return File.createTempFile(
            "${timeStamp}_", /* prefix */
            "", /* suffix */
            mediaStorageDir /* directory */
        ).also { it.absolutePath }.also {
            // Only the timestamp is kept, without the random part, so this name differs from the
            // actual file name.
            savedFileName = "$timeStamp"
        }
    }

    /**
     * Shares through a FileProvider URI under the authority packageName + ".provider" and grants
     * the receiver read access. Any exception, such as a path the provider does not cover, is
     * swallowed and nothing is shown.
     */
    fun shareFile(path: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "video/mp4"
            val file = File(path)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().applicationContext.packageName + ".provider",
                    file
                )
            )
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.cosplay_identifier))
            startActivity(Intent.createChooser(intent, ""))
        } catch (e: Exception) {
        }
    }

    //endregion
    //endregion
    //region Fragment
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 1 with an OK result and a data intent; the picked content is
        // copied into externalCacheDir.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            data.data?.also { uri ->
                val input = requireContext().contentResolver.openInputStream(uri) ?: return

                // Copy the picked audio into the cache directory
                val cursor = requireContext().contentResolver.query(uri, null, null, null, null)!!
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                // Taking File(it).name keeps only the last path segment of the display name; if
                // the name is null, the template below writes "null" into the file name.
                val src = cursor.getString(nameIndex)?.let { File(it).name }

                val file = File(
                    requireContext().externalCacheDir,
                    "audio-${UUID.randomUUID()}$src"
                )

                val fos = FileOutputStream(file)
                val buffer = ByteArray(8192)
                var length = 0

                while (-1 != input.read(buffer).also { length = it }) {
                    fos.write(buffer, 0, length)
                }

                input.close()
                fos.flush()
                fos.close()
                cursor.close()
            }
        }
    }

    /**
     * Looks up each required view in turn and records its ID in missingId first. The first lookup
     * that fails jumps out of the run block, and the exception then names that ID.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_video_main, null, false)
        var missingId = R.id.circleProgressBar
        run {
            val circleProgressBar = ViewFinder.findChildViewById(missingId, view) as CircularProgressIndicator? ?: return@run
            missingId = R.id.circleProgressBarInf
            val circleProgressBarInf = ViewFinder.findChildViewById(missingId, view) as CircularProgressIndicator? ?: return@run
            missingId = R.id.imageButtonControl
            // imageButtonControl must exist, although it is not kept in the binding.
            ViewFinder.findChildViewById(missingId, view) as AppCompatImageButton? ?: return@run
            missingId = R.id.loadingLayout
            val loadingLayout = ViewFinder.findChildViewById(missingId, view) as ConstraintLayout? ?: return@run
            missingId = R.id.progressBar
            val progressBar = ViewFinder.findChildViewById(missingId, view) as ProgressBar? ?: return@run
            missingId = R.id.seekBarProgress
            val seekBarProgress = ViewFinder.findChildViewById(missingId, view) as AppCompatSeekBar? ?: return@run
            missingId = R.id.textPercent
            val textPercent = ViewFinder.findChildViewById(missingId, view) as AppCompatTextView? ?: return@run
            missingId = R.id.textureHolder
            val textureHolder = ViewFinder.findChildViewById(missingId, view) as CardView? ?: return@run
            missingId = R.id.textureView
            val textureView = ViewFinder.findChildViewById(missingId, view) as TextureView? ?: return@run
            // The layout root must be a ConstraintLayout, or this cast throws.
            val constraintLayout = view as ConstraintLayout
            binding = FragmentVideoMainBinding(
                constraintLayout,
                circleProgressBar,
                circleProgressBarInf,
                loadingLayout,
                progressBar,
                seekBarProgress,
                textPercent,
                textureHolder,
                textureView,
            )
            // Returns from onCreateView, so the throw below runs only when a view is missing.
            return constraintLayout
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Cancels the coroutine jobs, clears the Rx subscriptions, stops and drops littleBox, then
     * queues the composer's release.
     */
    override fun onDestroyView() {
        localJob?.cancel().also { localJob = null }
        initJobA?.cancel().also { initJobA = null }
        initJobB?.cancel().also { initJobB = null }
        applyJob?.cancel().also { applyJob = null }

        // clear disposes the current subscriptions but leaves the CompositeDisposable usable for a
        // recreated view.
        disposables.clear()

        // Unlike the other jobs, this one is cancelled but its field is not set to null.
        checkListJob?.cancel()

        // Exceptions while stopping littleBox are ignored so the rest of the teardown still runs.
        try {
            littleBox?.isRunning = false
        } catch (x: Exception) {

        }
        littleBox = null
        // The check of isReleased and the queueing of the release are done while holding the
        // composer's lock.
        synchronized(composer) {
            if (!composer.isReleased)
                composer.pendingTasks.add(ComposerReleaseTask(composer))
        }
        super.onDestroyView()
    }

    /**
     * Its list is replaced in onViewCreated with the composer's transitions.
     */
    val transitionAdapter = TransitionAdapter(ArrayList())

    /**
     * Every Rx subscription in this fragment is added here, so onDestroyView can end them all
     * together.
     */
    val disposables = CompositeDisposable()

    val quotes = SparseArray<QuoteState>()

    /**
     * Cleared in onDestroyView, which turns refreshComposer into a no-op.
     */
    var littleBox: LittleBox? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The typed getParcelable is used only above API 33; API 33 itself takes the deprecated
        // call.
        val argsData = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("BUNDLE_VIDEO_SHARE", AiEffectSaveImageData::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<AiEffectSaveImageData>("BUNDLE_VIDEO_SHARE")
        }

        // Converts 18 dp to pixels for the quote text size.
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f,
            resources.displayMetrics
        )

        quoteState = QuoteState(
            "Hello, World!",
            textSize,
            Color.BLACK,
            null,
            PointF(0f, 0f),
            1f,
            0f
        )

        val width = argsData?.width
        val height = argsData?.height

        // The composer is created here, so calling any member that touches the lateinit composer
        // before this point throws.
        composer = VideoComposer(requireContext())

        // Used for any dimension missing from the arguments.
        val defaultSize = 100

        // Scale the output down to about one megapixel, keeping even dimensions
        val block = (width?.toInt() ?: defaultSize) * (height?.toInt() ?: defaultSize) / 1_000_000

        if (block > 1) {
            val scaledWidth = ((width?.toInt() ?: defaultSize) / sqrt(block.toDouble())).toInt()
            composer.outputSize = Size(if (scaledWidth % 2 == 1) scaledWidth + 1 else scaledWidth, (((height?.toInt() ?: defaultSize) / sqrt(block.toDouble())).toInt().let {
                if (it % 2 == 1) it + 1 else it
            }))
        } else
            composer.outputSize = Size((width?.toInt() ?: defaultSize).let { if (it % 2 == 1) it + 1 else it }, (height?.toInt() ?: defaultSize).let { if (it % 2 == 1) it + 1 else it })

        // The "width:height" ratio sets the preview card's aspect ratio to match the source.
        val ratio = width + ":" + height
        (binding?.textureHolder?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio

        binding?.loadingLayout?.visibility = View.VISIBLE

        loading.value = true

        // Both adapter callbacks check the position against the composer's transition list before
        // they act.
        val transitions: List<GlTransition> = composer.transitions
        transitionAdapter.transitions = transitions
        transitionAdapter.onTransitionSelected = { position ->
            if (position in transitions.indices) {
                composer.update()
                refreshComposer()
            }
        }
        transitionAdapter.onTransitionApplied = { position ->
            if (position in transitions.indices) {
                transitionAdapter.notifyItemChanged(position)
                refreshComposer()
            }
        }

        dispatchUpdates()

        // Each photo tap opens the scene options sheet in the child fragment manager; its changes
        // come back through onStateChange.
        photoAdapter.onItemClick = { _ ->
            SceneOptionsBottomSheet().show(childFragmentManager, null)
        }

        // When the preview surface becomes available, an export without sharing starts.
        binding?.textureView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int,
            ) {
                runExport(false)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int,
            ) {

            }

            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }

        // Only when shareData, its savedFilePath and argsData are all present is
        // applyDataInBackground run on Dispatchers.Default. That scope is not tied to the view
        // lifecycle, so it is cancelled only through applyJob.
        sharedViewModel.shareData?.also { data ->

            val filePathImage = data.savedFilePath

            filePathImage?.also { _ ->
                argsData?.also { _ ->
                    applyJob?.cancel()
                    applyJob = null
                    applyJob = CoroutineScope(Dispatchers.Default).launch {
                        applyDataInBackground(this@VideoFragment, filePathImage, argsData)
                    }
                }
            }
        }

        // Bound to viewLifecycleOwner, so the overlay updates stop with the view.
        loading.observe(viewLifecycleOwner) { isLoading ->
            binding?.loadingLayout?.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // Any true value of shareCompleted hides the overlay for as long as the view lifecycle
        // lasts.
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.shareCompleted.asFlow().collect { completed ->
                if (completed) loading.value = false
            }
        }

        // Runs once the view lifecycle reaches STARTED, or at once if it is already there; an
        // existing export is shared, or a new export starts.
        viewLifecycleOwner.lifecycleScope.launch {
            withStarted {
                runExport(true)
            }
        }

        // Re-check the photo list once the files had time to appear
        checkListJob?.cancel()
        checkListJob = null
        // After 3 s on Dispatchers.Default, a photo list with any missing file triggers another
        // dispatchUpdates, which then skips the missing files.
        checkListJob = CoroutineScope(Dispatchers.Default).launchDelayed(TimeUnit.SECONDS.toMillis(3)) {
            if (photoItems.any { !File(it.entry.path).exists() }) dispatchUpdates()
        }
    }

    //endregion
}
