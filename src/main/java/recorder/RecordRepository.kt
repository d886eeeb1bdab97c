/*
 * Declares the RxJava storage of FileRecord entries: lookups return a Single, while creation,
 * deletion and the read-time update return a Completable.
 */
package recorder

import com.elvalia.filebox.core.FileRecord
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps the records of downloaded files, one per url.
 */
interface RecordRepository {
    fun read(url: String): Single<FileRecord>
    fun readAll(): Single<List<FileRecord>>
    fun updateLastReadTime(lastReadTime: Long, url: String): Completable
    fun delete(record: FileRecord): Completable
    fun deleteAll(records: List<FileRecord>): Completable
    fun create(record: FileRecord): Completable
}
