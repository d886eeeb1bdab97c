/*
 * Downloads an image over HTTP and saves it as a PNG or JPEG in a folder given by `name`, then
 * registers it with the media gallery. `downloadAndSaveImage` builds or reuses a Retrofit service
 * whose base URL is taken from the image URL, runs the request synchronously on the IO dispatcher
 * and passes the body to `saveImageToFile`. That method picks a storage target by Android version,
 * copies the stream and calls `shareToGallery` with the resulting path. Every failure is reported
 * as `ImageDownloaderWrapper.Error(-1)`.
 */
package cosplay.ai.superres.imagedownload

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediautils.getPathFromUri
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.TimeUnit

class ImageDownloader(
    val activity: Activity,
    val isSingleRetrofit: Boolean = false,
    val name: String,
    val isBackGroundExist: Boolean = true
) {
    /**
     * One shared client with 60-second call, connect, read and write limits; every service built
     * from `defRetrofit` inherits it.
     */
    private val client = OkHttpClient.Builder()
        .callTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Only a template: `createService` replaces this base URL with the one derived from each image
     * URL.
     */
    private val defRetrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("images.url") ?: "https://images.example/")
        .client(client)
        .build()

    /**
     * Holds the last created service; in single mode it is reused for all later downloads.
     */
    private var imageApiService: ImageApiService? = null
    private suspend fun createService(url: String): ImageApiService {
        val baseUrl = extractBaseUrl(url)
        return defRetrofit.newBuilder().baseUrl(baseUrl).build().create(ImageApiService::class.java)
    }

    private fun extractBaseUrl(url: String): String {
        val endIndex = url.indexOf("/", url.indexOf("//") + 2)
        return if (endIndex != -1) {
            url.substring(0, endIndex + 1)
        } else url
    }

    private fun extractURlPath(url: String): String {
        val endIndex = url.indexOf("/", url.indexOf("//") + 2)
        return if (endIndex != -1) {
            url.substring(endIndex + 1, url.length)
        } else url
    }

    private suspend fun saveImageToFile(responseBody: ResponseBody): ImageDownloaderWrapper {
        return try {
            withContext(Dispatchers.IO) {
                var outputStream: OutputStream? = null
                val inputStream = responseBody.source().inputStream()
                var path: String? = null
                // The current time in milliseconds names the file, so two saves in the same
                // millisecond share a name.
                val outputFileName = System.currentTimeMillis().toString()

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // On API 28 the file goes to a `name` folder at the root of external storage.
                    // Below that, a uniquely named temp file is created in the app's own
                    // Pictures/`name` directory.
                    val outputFile: File = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                        val outputFolderPath = "${Environment.getExternalStorageDirectory().absolutePath}/${name}"
                        val outputFilePath = "$outputFolderPath/${outputFileName}${if (!isBackGroundExist) ".png" else ".jpg"}"

                        path = outputFilePath
                        File(outputFilePath)
                    } else {
                        val outputDir = getAppSpecificAlbumStorageDir(activity, Environment.DIRECTORY_PICTURES, name)
                        File.createTempFile(
                            /* prefix */ "IMAGE_${outputFileName}_",
                            /* suffix */ if (!isBackGroundExist) ".png" else ".jpg",
                            /* directory */ outputDir
                        ).apply {
                            path = absolutePath
                        }
                    }
                    // Creates the `name` folder for the API 28 path; the other branch's directory
                    // already exists.
                    outputFile.parentFile?.mkdirs()
                    outputStream = FileOutputStream(outputFile)
                } else {
                    val contentResolver = activity.applicationContext.contentResolver
                    val contentValues = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, "${outputFileName}${if (!isBackGroundExist) ".png" else ".jpg"}")
                        put(MediaStore.Images.Media.MIME_TYPE, if (isBackGroundExist) "image/jpeg" else "image/png")
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + name)
                    }

                    // From API 29 the image is inserted through MediaStore under Pictures/`name`.
                    // A null URI ends the save with an error before any bytes are read.
                    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        ?: return@withContext ImageDownloaderWrapper.Error(-1)

                    path = getPathFromUri(activity.applicationContext, uri)

                    outputStream = activity.applicationContext.contentResolver.openOutputStream(uri)
                }

                val buffer = ByteArray(bufferSize)
                var bytesRead: Int
                // Copies in `bufferSize` chunks until `read` returns -1.
                while (inputStream.read(buffer, 0, buffer.size).also { bytesRead = it } != -1) {
                    outputStream?.write(buffer, 0, bytesRead)
                }

                outputStream?.flush()
                outputStream?.close()
                inputStream.close()
                // Runs only after the output is flushed and closed, so the scanner sees the
                // complete file.
                shareToGallery(path, activity)

                ImageDownloaderWrapper.Success
            }
        } catch (e: IOException) {
            Log.e("ImageDownloader", "Error saving image to file: ${e.message}")
            ImageDownloaderWrapper.Error(-1)
        }
    }

    suspend fun downloadAndSaveImage(imageUrl: String): ImageDownloaderWrapper {
        return try {
            withContext(Dispatchers.IO) {
                // When `isSingleRetrofit` is true, the first URL's host is kept for all later
                // calls, and only the path of each new URL is used. Otherwise a service is rebuilt
                // for every URL.
                if (isSingleRetrofit) {
                    if (imageApiService == null) {
                        imageApiService = createService(imageUrl)
                    }
                } else {
                    imageApiService = createService(imageUrl)
                }
                val apiService = imageApiService ?: return@withContext ImageDownloaderWrapper.Error(-1)

                val call = apiService.downloadImage(extractURlPath(imageUrl))
                // `execute` blocks, which is why the whole call runs on `Dispatchers.IO`.
                val response = call.execute()

                if (response.isSuccessful) {
                    // A successful response with a null body is reported as an error, just like a
                    // non-2xx status.
                    response.body()?.let { responseBody ->
                        saveImageToFile(responseBody)
                    } ?: ImageDownloaderWrapper.Error(-1)
                } else {
                    ImageDownloaderWrapper.Error(-1)
                }
            }
        } catch (e: Exception) {
            Log.e("ImageDownloader", "Error downloading image: ${e.message}")
            ImageDownloaderWrapper.Error(-1)
        }
    }

    fun getAppSpecificAlbumStorageDir(context: Context, albumName: String, subAlbumName: String): File {
        // Creates the `subAlbumName` folder inside the app-specific external directory for
        // `albumName`, then returns it whether or not `mkdirs` created anything.
        val file = File(context.getExternalFilesDir(albumName), subAlbumName)
        file.mkdirs()
        return file
    }

    fun shareToGallery(filePath: String?, activity: Activity) {
        // A null path, as `getPathFromUri` may return, skips gallery registration.
        if (filePath == null) return
        val imageFile = File(filePath)
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile))
        try {
            // Below API 29 the file is also inserted into MediaStore and a scan broadcast is sent.
            // From API 29 only `MediaScannerConnection` is asked to scan the path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.insertImage(
                    activity.contentResolver, imageFile.absolutePath, imageFile.name, null
                )
                activity.applicationContext.sendBroadcast(mediaScanIntent)
            } else {
                MediaScannerConnection.scanFile(
                    activity.applicationContext, arrayOf(imageFile.absolutePath), null
                ) { _, uri ->
                    uri.toString()
                }
            }
        } catch (e: FileNotFoundException) {
            Log.e("Could not share to gallery", e.toString())
        }
    }

    /**
     * Declared last but read only inside methods, after construction has finished.
     */
    private val bufferSize = 1024
}
