/*
 * Builds the SQLite open helper for one table, record_entity, keyed by url, and checks on open
 * that the table on disk has the expected columns. createOpenHelper wraps a version-3 delegate
 * whose hooks create or drop the table and pass lifecycle events to the registered callbacks.
 * onOpen stores the database and starts invalidation tracking for record_entity. The DAO is
 * created lazily and shared, and clearAllTables empties the table and then compacts the file.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections

internal class RecordDatabase_Impl : RecordDatabase() {
  /**
   * Volatile, so the unsynchronized first check in getRecordDao sees a fully built DAO.
   */
  @Volatile
  private var _recordDao: RecordDaoImpl? = null

  override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 3 must match the @Database version. RoomOpenHelper compares the two hash strings
    // given below with the hash stored in room_master_table.
    val _openCallback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(3) {
      override fun createAllTables(database: SupportSQLiteDatabase) {
        // url is the primary key, so each url has at most one row; every column is NOT NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `record_entity` (`url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `encoded_file_name` TEXT NOT NULL, `file_extension` TEXT NOT NULL, `file_path` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `last_read_at` INTEGER NOT NULL, `etag` TEXT NOT NULL, `file_total_length` INTEGER NOT NULL, PRIMARY KEY(`url`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the first hash passed at the end of this constructor call, so later opens can
        // compare against it.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4824532f49b6be659dcdcc33eef29a4e')")
      }

      // After the table is dropped, each registered callback is told through
      // onDestructiveMigration.
      override fun dropAllTables(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS `record_entity`")
        val callbacks = this@RecordDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback in callbacks) {
            callback.onDestructiveMigration(database)
          }
        }
      }

      override fun onCreate(database: SupportSQLiteDatabase) {
        val callbacks = this@RecordDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback in callbacks) {
            callback.onCreate(database)
          }
        }
      }

      override fun onOpen(database: SupportSQLiteDatabase) {
        // The database is stored before the tracker starts and before the callbacks run, so both
        // can use it.
        this@RecordDatabase_Impl.mDatabase = database
        this@RecordDatabase_Impl.internalInitInvalidationTracker(database)
        val callbacks = this@RecordDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback in callbacks) {
            callback.onOpen(database)
          }
        }
      }

      override fun onPostMigrate(database: SupportSQLiteDatabase) {
      }

      override fun onPreMigrate(database: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(database)
      }

      // Builds the expected column set and compares it with TableInfo.read. A difference in a
      // column's name, type, not-null flag or key position fails the check, and the message lists
      // both the expected and the found tables.
      override fun onValidateSchema(database: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsRecordEntity = HashMap<String, TableInfo.Column>(9)
        // Key position 1 marks url as the only primary-key column. Position 0 on the other columns
        // means they are not part of the key.
        _columnsRecordEntity.put("url", TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("file_name", TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("encoded_file_name", TableInfo.Column("encoded_file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("file_extension", TableInfo.Column("file_extension", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("last_read_at", TableInfo.Column("last_read_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("etag", TableInfo.Column("etag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("file_total_length", TableInfo.Column("file_total_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected table has no foreign keys and no indices.
        val _infoRecordEntity = TableInfo("record_entity", _columnsRecordEntity, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val _existingRecordEntity = TableInfo.read(database, "record_entity")
        if (!_infoRecordEntity.equals(_existingRecordEntity)) {
          return RoomOpenHelper.ValidationResult(false, "record_entity(com.elvalia.filebox.recorder.client.RecordEntity).\n"
                  + " Expected:\n" + _infoRecordEntity + "\n"
                  + " Found:\n" + _existingRecordEntity)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "4824532f49b6be659dcdcc33eef29a4e", "563562b0944b9ac5c81f40610d5dcca3")
    val _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
    _sqliteConfigBuilder.name(configuration.name)
    _sqliteConfigBuilder.callback(_openCallback)
    val _sqliteConfig = _sqliteConfigBuilder.build()
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Only record_entity is tracked; there are no shadow tables or view tables.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_entity")
  }

  /**
   * The DAO needs no type converters.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(RecordDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * There are no auto-migration specs, and the next method returns no auto migrations.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(
          autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
  ): List<Migration> {
    val _autoMigrations = ArrayList<Migration>()
    return _autoMigrations
  }

  override fun clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `record_entity`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs in finally, so the WAL checkpoint also happens when the delete fails.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM is skipped while an enclosing transaction is still open, because SQLite cannot
      // vacuum inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Double-checked lazy creation: the fast path skips locking once the DAO exists, and the second
   * check under the lock stops two threads from each creating one.
   */
  override fun getRecordDao(): RecordDao {
    if (_recordDao != null) {
      return _recordDao!!
    } else {
      synchronized(this) {
        if (_recordDao == null) {
          _recordDao = RecordDaoImpl(this)
        }
        return _recordDao!!
      }
    }
  }
}
