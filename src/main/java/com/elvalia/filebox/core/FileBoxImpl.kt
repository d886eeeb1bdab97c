/*
 * get reads the url's stored record or builds one named by the url's MD5. It then runs the
 * download as an Rx Observable and sends each event as a FileBoxResponse through a callback flow.
 * One CompositeDisposable holds every live subscription.
 */
package com.elvalia.filebox.core

import android.content.Context
import client.DownloaderClientImpl
import com.elvalia.filebox.downloader.DownloadEvent
import com.elvalia.filebox.downloader.DownloadRequest
import com.elvalia.filebox.downloader.DownloaderConfig
import com.elvalia.filebox.downloader.DownloaderImpl
import com.elvalia.filebox.core.sync.SyncControllerImpl
import com.elvalia.filebox.recorder.client.RoomRecorderProvider
import file.naming.md5
import filecontroller.FileControllerFactory
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import java.io.File
import java.util.Date

/**
 * Downloads a url into the configured directory, reusing the stored file while its ETag holds,
 * and records every completed file. Opening it starts the sync that drops orphan files and old records.
 */
class FileBoxImpl(context: Context, config: FileBoxConfig) {
    private val recorder = RoomRecorderProvider.getRecorder(context)
    private val directory = FileControllerFactory.create(context, config.directoryType).directory
    private val downloader =
        DownloaderImpl(DownloaderClientImpl(config.timeoutMillis), DownloaderConfig(8192))
    /**
     * clear disposes every subscription yet leaves the composite usable for later get calls.
     */
    private val running = CompositeDisposable()

    init {
        SyncControllerImpl(context).startSync()
    }

    fun get(request: FileBoxRequest): Flow<FileBoxResponse> = callbackFlow {
        val disposable = recorder.read(request.url)
            .map { stored -> if (stored.url.isEmpty()) newRecord(request.url) else stored }
            .flatMapObservable { record ->
                Observable.create<DownloadEvent> {
                    DownloaderImpl.download(DownloadRequest(record), downloader, it)
                }
            }
            .concatMap { event ->
                when (event) {
                    is DownloadEvent.Started -> Observable.just(FileBoxResponse.Started(event.record))
                    is DownloadEvent.Progress -> Observable.just(
                        FileBoxResponse.Downloading(event.record, event.downloadedLength, event.totalLength)
                    )
                    is DownloadEvent.Completed -> recorder.create(event.record)
                        .andThen(Observable.just<FileBoxResponse>(FileBoxResponse.Complete(event.record)))
                    is DownloadEvent.Failed -> Observable.just(FileBoxResponse.Error(event.record, event.error))
                }
            }
            .subscribe({ trySend(it) }, { close(it) }, { close() })
        running.add(disposable)
        // On cancel or close, remove also disposes the subscription.
        awaitClose { running.remove(disposable) }
    }.buffer(Channel.UNLIMITED)

    /** Stops every download still running. */
    fun dispose() {
        running.clear()
    }

    private fun newRecord(url: String): FileRecord {
        // E.g. for a url ending in /img/cat.final.png?s=2, the segment is cat.final.png, the
        // extension is .png, the name is cat.final and the file is the url's MD5 followed by .png.
        // A segment without a dot has no extension and keeps its whole name.
        val segment = url.substringAfterLast('/').substringBefore('?')
        val extension = if (segment.contains('.')) "." + segment.substringAfterLast('.') else ""
        val encodedFileName = url.md5()
        val now = Date().time
        return FileRecord(
            url,
            segment.substringBeforeLast('.'),
            encodedFileName,
            extension,
            File(directory, encodedFileName + extension).absolutePath,
            now,
            now,
            "",
            0L
        )
    }
}
