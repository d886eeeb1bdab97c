/*
 * Declares the Room database that stores RecordEntity rows at schema version 3 and exposes one
 * DAO.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Database implementation using Room
 */
@Database(entities = [RecordEntity::class], version = 3)
abstract class RecordDatabase : RoomDatabase() {
    abstract fun getRecordDao(): RecordDao
}
