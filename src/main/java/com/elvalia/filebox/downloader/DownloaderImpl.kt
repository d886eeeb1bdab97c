/*
 * Downloads a record's URL through the client and reports each stage to an Rx emitter as
 * DownloadEvent values. The static download method works on a fresh copy of the requested record
 * and emits Started. It then subscribes to the client's response on the IO scheduler. If the
 * server's etag matches the stored one and the cached file exists, it completes without writing.
 * Otherwise it streams the body to originalFilePath, emitting Progress after each read and then
 * Completed. Failures become a Failed event followed by onComplete, so the emitter is never given
 * onError.
 */
package com.elvalia.filebox.downloader

import client.DownloaderClientImpl
import com.elvalia.filebox.core.FileRecord
import download.DownloaderClient
import download.UrlRequest
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Date

class DownloaderImpl(
    downloaderClient: DownloaderClientImpl,
    private val downloaderConfig: DownloaderConfig
) {
    /**
     * Kept as the DownloaderClient interface type. The static download method reaches it through
     * the DownloaderImpl instance passed in.
     */
    private val downloaderClient: DownloaderClient = downloaderClient

    companion object {

        @JvmStatic
        fun download(
            downloadRequest: DownloadRequest,
            downloaderImpl: DownloaderImpl,
            emitter: ObservableEmitter<DownloadEvent>
        ) {
            // Copies every field of the requested record except creationDate, which is set to the
            // current time, so later etag, length and timestamp updates touch only this copy.
            // Every event carries this same instance, so an event kept earlier shows values
            // changed afterwards.
            val downloadRecord = FileRecord(
                creationDate = Date().time,
                url = downloadRequest.record.url,
                fileName = downloadRequest.record.fileName,
                encodedFileName = downloadRequest.record.encodedFileName,
                fileExtension = downloadRequest.record.fileExtension,
                originalFilePath = downloadRequest.record.originalFilePath,
                lastReadAt = downloadRequest.record.lastReadAt,
                etag = downloadRequest.record.etag,
                fileTotalLength = downloadRequest.record.fileTotalLength
            )

            // Started is emitted on the caller's thread, before the client's download is
            // subscribed to.
            emitter.onNext(DownloadEvent.Started(downloadRecord))

            // Both subscription and delivery use the IO scheduler, so the copy loop and all later
            // emitter calls run there.
            val scheduler = Schedulers.io()

            downloaderImpl.downloaderClient
                .download(UrlRequest(downloadRequest.record.url))
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe({
                    try {
                        val currentEtag = it.etag
                        // An empty etag never counts as a match, so a response without one always
                        // rewrites the file.
                        val isSameEtag =
                            currentEtag.isNotEmpty() && currentEtag == downloadRecord.etag
                        val inputStream = it.inputStream

                        //If etag not changed cached file is valid
                        if (isSameEtag && File(downloadRecord.originalFilePath).exists()) {
                            try {
                                // The body is not read on a cache hit, so it is closed here; close
                                // errors are ignored because the cached file is used.
                                inputStream.close()
                            } catch (ignored: Exception) {
                            }

                            downloadRecord.updateLastReadAt()
                            emitter.onNext(
                                DownloadEvent.Completed(
                                    downloadRecord,
                                    currentEtag
                                )
                            )
                            emitter.onComplete()
                            // Leaves only this lambda, skipping the write path.
                            return@subscribe
                        }

                        downloadRecord.updateLastReadAt()
                        // Set before writing, so the record carries the new etag and length even
                        // if the copy later fails.
                        downloadRecord.etag = currentEtag
                        downloadRecord.fileTotalLength = it.contentLength
                        // The first Progress reports 0 bytes together with the total length,
                        // before any chunk is read.
                        emitter.onNext(
                            DownloadEvent.Progress(
                                downloadRecord,
                                0,
                                downloadRecord.fileTotalLength
                            )
                        )

                        // Start of save to disk operation.
                        val outputStream = try {
                            // FileOutputStream truncates an existing file. If opening fails, the
                            // input is closed here because the copy's cleanup block has not been
                            // reached yet, and the exception then goes to the outer catch as
                            // Failed.
                            BufferedOutputStream(
                                FileOutputStream(downloadRequest.record.originalFilePath)
                            )
                        } catch (e: Exception) {
                            try {
                                inputStream.close()
                            } catch (ignored: Exception) {
                            }
                            throw e
                        }

                        // Each read fills at most bufferSize bytes from DownloaderConfig.
                        val dataBuffer = ByteArray(downloaderImpl.downloaderConfig.bufferSize)
                        var bytesRead: Int
                        var totalLengthRead = 0L
                        val input = BufferedInputStream(inputStream)

                        try {
                            // read returns -1 at end of stream, which ends the loop. Example: with
                            // an 8192-byte buffer and a 20000-byte body read in full chunks, the
                            // Progress totals are 8192, 16384 and 20000.
                            while (input.read(dataBuffer).also { bytesRead = it } >= 0) {
                                outputStream.write(dataBuffer, 0, bytesRead)
                                totalLengthRead += bytesRead

                                downloadRecord.updateLastReadAt()
                                emitter.onNext(
                                    DownloadEvent.Progress(
                                        downloadRecord,
                                        totalLengthRead,
                                        it.contentLength
                                    )
                                )
                            }

                            input.close()

                            // Flushing before close makes sure the buffered bytes are written to
                            // the file before Completed is emitted.
                            outputStream.flush()
                            outputStream.close()
                        } catch (e: Exception) {
                            // On a read or write error, both streams are closed with close
                            // failures ignored, and the original exception is rethrown to the
                            // outer catch.
                            try {
                                input.close()
                            } catch (ignored: Exception) {
                            }
                            try {
                                outputStream.close()
                            } catch (ignored: Exception) {
                            }
                            throw e
                        }

                        downloadRecord.updateLastReadAt()
                        emitter.onNext(
                            DownloadEvent.Completed(
                                downloadRecord,
                                currentEtag
                            )
                        )
                        emitter.onComplete()
                    } catch (e: Exception) {
                        // Turns any exception from the handler, including open and copy errors,
                        // into Failed plus onComplete.
                        downloadRecord.updateLastReadAt()
                        emitter.onNext(
                            DownloadEvent.Failed(
                                downloadRecord,
                                e
                            )
                        )
                        emitter.onComplete()
                    }
                }, {
                    // Errors signalled by the client's observable itself end the same way, as
                    // Failed plus onComplete.
                    downloadRecord.updateLastReadAt()
                    emitter.onNext(
                        DownloadEvent.Failed(
                            downloadRecord,
                            it
                        )
                    )
                    emitter.onComplete()
                })
        }

    }
}
