package com.elvalia.filebox.recorder.client

import androidx.room.RoomDatabase

/**
 * Database implementation using Room
 */
internal abstract class RecordDatabase : RoomDatabase() {
    /**
     * Room supplies the implementation of this accessor.
     */
    abstract fun getRecordDao(): RecordDao
}
