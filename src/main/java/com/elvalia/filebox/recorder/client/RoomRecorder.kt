/*
 * Implements RecordRepository over a Room DAO. It turns FileRecord requests into DAO calls and
 * maps the stored RecordEntity rows back through RoomRecorderMapper. Every returned Rx source is
 * subscribed on the io scheduler. Reads and last-read updates first count the rows for the url, so
 * a missing url yields a blank record or a completion that does nothing.
 */
package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.FileRecord
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import recorder.RecordRepository

/**
 * Record repository to store records to Room
 *
 */
class RoomRecorder(
    val mapper: RoomRecorderMapper,
    roomRecorderDatabase: RecordDatabase
) : RecordRepository {

    val dao: RecordDao = roomRecorderDatabase.getRecordDao()

    override fun read(url: String): Single<FileRecord> {
        return dao.countByUrl(url)
            .flatMap { count ->
                if (count > 0) {
                    dao.findByUrl(url)
                        .map { mapper.toFileRecord(it) }
                } else {
                    // For an unknown url, all string fields are empty and all numeric fields are
                    // 0, so callers must inspect the fields rather than expect an error.
                    Single.just(FileRecord("", "", "", "", "", 0L, 0L, "", 0L))
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun readAll(): Single<List<FileRecord>> {
        return dao.getAll()
            .flatMap {
                Observable
                    .fromIterable(it)
                    .map { record -> mapper.toFileRecord(record) }
                    .toList()
                    .subscribeOn(Schedulers.io())
            }
            .subscribeOn(Schedulers.io())

    }

    override fun updateLastReadTime(lastReadTime: Long, url: String): Completable {
        return dao.countByUrl(url)
            .flatMapCompletable { count ->
                if (count > 0) {
                    dao.updateById(lastReadTime, url)
                } else {
                    Completable.complete()
                }
            }
            .subscribeOn(Schedulers.io())
    }

    override fun delete(record: FileRecord): Completable {
        return dao.deleteByUrl(record.url)
            .subscribeOn(Schedulers.io())
    }

    override fun deleteAll(records: List<FileRecord>): Completable {
        // Only the urls are passed on, so rows are matched by url and by no other field.
        val recordUrls = ArrayList<String>()
        for (record in records) {
            recordUrls.add(record.url)
        }
        return dao.delete(recordUrls)
            .subscribeOn(Schedulers.io())
    }

    override fun create(record: FileRecord): Completable {
        return Single
            .just(record)
            .map {
                RecordEntity(
                    record.url,
                    record.fileName,
                    record.encodedFileName,
                    record.fileExtension,
                    record.originalFilePath,
                    record.creationDate,
                    record.lastReadAt,
                    record.etag,
                    record.fileTotalLength
                )
            }
            .flatMapCompletable {
                dao.insert(it)
            }
            .subscribeOn(Schedulers.io())
    }
}
