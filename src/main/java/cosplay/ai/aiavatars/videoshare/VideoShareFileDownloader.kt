/*
 * Downloads a video URL through a FileBox instance built on the application context and returns
 * its progress as a flow of responses. The view model collects that flow and disposes the fileBox
 * when it is cleared.
 */
package cosplay.ai.aiavatars.videoshare

import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class VideoShareFileDownloader @Inject constructor(private val context: Context) {
    val fileBox: FileBoxImpl =
        FileBoxImpl(
            context.applicationContext,
            FileBoxConfig(
                TimeUnit.MINUTES.toMillis(10),
                DirectoryType.EXTERNAL
            )
        )

    fun download(url: String): Flow<FileBoxResponse> {
        val downloadRequest = FileBoxRequest(
            url,
        )

        return fileBox.get(downloadRequest)
    }
}
