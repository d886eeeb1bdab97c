/*
 * Builds a Room-backed RoomRecorder on the first call and returns that same instance afterwards.
 * The database takes its name from the app package. A schema version change is handled by wiping
 * and recreating the database instead of migrating it. A callback notices such a wipe and, on the
 * next open, reports it through the error reporter's listener, or logs a reminder when no listener
 * is set.
 */
package com.elvalia.filebox.recorder.client

import android.content.Context
import android.util.Log
import logging.ErrorReporter as LyrebirdErrorReporter
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import java.net.UnknownHostException
import java.sql.SQLWarning
import recorder.RecordRepository

/**
 * Single point to initialize room recorder
 *
 */
object RoomRecorderProvider {

    var instance: RoomRecorder? = null

    /**
     * Returns singleton instance of global file recorder
     */
    fun getRecorder(context: Context): RecordRepository {
        if (instance == null) {
            // A package p.q yields the name p.q_box_db_v2.
            val dbName = context.packageName + "_box_db_v2"
            val builder: RoomDatabase.Builder<RecordDatabase> =
                Room.databaseBuilder(
                    context,
                    RecordDatabase::class.java, dbName
                )

            builder.addCallback(DatabaseFallbackCallback())
            // With no migrations, a version change drops all stored records; the callback added
            // above detects this.
            builder.fallbackToDestructiveMigration()

            val roomDatabase = builder.build()

            instance = RoomRecorder(
                mapper = RoomRecorderMapper(),
                roomRecorderDatabase = roomDatabase
            )
        }
        return instance!!
    }

    class DatabaseFallbackCallback : RoomDatabase.Callback() {
        /**
         * Set by onDestructiveMigration and cleared on the next onOpen, so each wipe is reported
         * once.
         */
        private var fallbackHappened = false

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            fallbackHappened = true
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            if (!fallbackHappened) return
            fallbackHappened = false
            // This warning is created and reported only on an open that followed a destructive
            // fallback, and carries the schema version.
            val sqlWarning = SQLWarning("Database fallback happened. ${db.version} ")
            if (sqlWarning !is UnknownHostException) {
                // When no listener is set, this only logs, and the report call below does nothing.
                if (LyrebirdErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.listener?.report(sqlWarning)
            }
        }
    }
}
