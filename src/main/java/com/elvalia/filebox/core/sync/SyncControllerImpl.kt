/*
 * Runs a two-stage cleanup of a record database and two file directories on RxJava io threads.
 * Stage one reads all records and both file listings, lets SyncPlanCombiner pick what is invalid,
 * then deletes it. Stage two deletes records older than 30 days along with their files. Both
 * stages are subscribed side by side into one CompositeDisposable. Each stage sets its own flag
 * when it ends, and isSyncComplete needs both flags.
 */
package com.elvalia.filebox.core.sync

import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.recorder.client.RoomRecorderProvider
import filecontroller.FileController
import filecontroller.FileControllerFactory
import recorder.RecordRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

// STEP 3: start implementation
class SyncControllerImpl(
    appContext: Context
) : SyncController2 {

    // STEP 3.1: initialize recorder
    private val recorder: RecordRepository by lazy {
        // Created on first use, which is the first startSync call.
        RoomRecorderProvider.getRecorder(appContext)
    }

    // STEP 3.2: initialize file controllers
    private val cacheFileController: FileController by lazy {
        FileControllerFactory.create(appContext, DirectoryType.CACHE)
    }

    private val externalFileController: FileController by lazy {
        FileControllerFactory.create(appContext, DirectoryType.EXTERNAL)
    }

    // STEP 3.3: initialize stage flags
    var firstStageDone: Boolean = false
    /**
     * These are public so the stage action classes can set them. They are set on success and on
     * error alike, so true means finished, not succeeded.
     */
    var secondStageDone: Boolean = false

    // STEP 3.4: making observable disposable
    private var disposables = CompositeDisposable()

    // STEP 3.5: is sync task done
    override fun isSyncComplete(): Boolean {
        return firstStageDone && secondStageDone
    }

    // STEP 3.6: start sync operation
    override fun startSync() {
        cancel()

        // The flags are reset only below this check, so once both stages have finished, later
        // calls just cancel and return.
        if (isSyncComplete()) {
            return
        }
        // A disposed CompositeDisposable disposes anything added to it, so a fresh one is needed
        // after cancel.
        disposables = CompositeDisposable()

        firstStageDone = false
        secondStageDone = false

        if (disposables.isDisposed) {
            return
        }

        val firstStep =
            Single.zip(
                recorder.readAll(),
                Single.fromCallable { externalFileController.listFiles() },
                Single.fromCallable { cacheFileController.listFiles() },
                SyncPlanCombiner()
            ).flatMapCompletable { invalidDataState ->
                val deleteRecordsCompletable =
                    recorder.deleteAll(invalidDataState.invalidRecords)
                val deleteExternalFilesCompletable = Completable.fromAction {
                    externalFileController.deleteFiles(invalidDataState.invalidExternalFiles)
                }.subscribeOn(Schedulers.io())
                val deleteCacheFilesCompletable = Completable.fromAction {
                    cacheFileController.deleteFiles(invalidDataState.invalidCacheFiles)
                }.subscribeOn(Schedulers.io())

                // andThen runs the deletions strictly in order: records, then external files, then
                // cache files. An error stops the later ones.
                deleteRecordsCompletable
                    .andThen(deleteExternalFilesCompletable)
                    .andThen(deleteCacheFilesCompletable)
                    .subscribeOn(Schedulers.io())
            }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

        disposables.add(firstStep.subscribe(
            FirstStageDoneAction(this),
            ConsumerAdapter {
                firstStageDone = true
            }
        ))

        val now = Date()
        val nowms = now.time
        val secondStep = recorder.readAll().toObservable()
            .flatMap {
                Observable.fromIterable(it)
            }
            .filter {
                // The cutoff uses one timestamp taken at start. 30 days is 2,592,000,000 ms, so a
                // record created 31 days earlier is deleted and one from 29 days earlier is kept.
                nowms - it.creationDate > TimeUnit.DAYS.toMillis(30)
            }.flatMapCompletable { fileRecord ->
                val deleteRecordCompletable = recorder.delete(fileRecord)
                val deleteAllCacheFileCompletable = Completable.fromAction {
                    cacheFileController.deleteFile(File(fileRecord.originalFilePath))
                }
                    .subscribeOn(Schedulers.io())
                val deleteAllExternalFileCompletable = Completable.fromAction {
                    externalFileController.deleteFile(File(fileRecord.originalFilePath))
                }
                    .subscribeOn(Schedulers.io())

                // flatMapCompletable may run these per-record chains concurrently. Each chain
                // deletes the record, then the same path from external storage, then from cache
                // storage.
                deleteRecordCompletable.andThen(deleteAllExternalFileCompletable)
                    .andThen(deleteAllCacheFileCompletable)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

        disposables.add(
            secondStep.subscribe(
                SecondStageDoneAction(this),
                ConsumerAdapter {
                    secondStageDone = true
                }
            ))
    }

    // STEP 3.7: cancel sync operation
    override fun cancel() {
        // Disposing stops both stage subscriptions, and the flags keep their current values.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
