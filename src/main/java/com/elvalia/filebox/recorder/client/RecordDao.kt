/*
 * Declares the record_entity queries as RxJava types: writes complete without a value, and reads
 * emit once.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface RecordDao {
    /**
     * The id argument is written into last_read_at of the row whose url matches.
     */
    @Query("UPDATE record_entity SET last_read_at = :id WHERE url = :url")
    fun updateById(id: Long, url: String): Completable

    /**
     * Deletes every row whose url is in the list; urls with no row are skipped.
     */
    @Query("DELETE FROM record_entity WHERE url in (:recordIds)")
    fun delete(recordIds: ArrayList<*>): Completable

    /**
     * Inserting a url that already has a row replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: RecordEntity): Completable

    @Query("DELETE FROM record_entity WHERE url = :url")
    fun deleteByUrl(url: String): Completable

    @Query("SELECT COUNT(*) FROM record_entity WHERE url = :url")
    fun countByUrl(url: String): Single<Int>

    @Query("SELECT * from record_entity WHERE url = :url")
    fun findByUrl(url: String): Single<RecordEntity>

    @Query("SELECT * from record_entity")
    fun getAll(): Single<List<RecordEntity>>
}
