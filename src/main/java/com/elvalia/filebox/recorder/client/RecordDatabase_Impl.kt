package com.elvalia.filebox.recorder.client

import androidx.room.c0_2
import androidx.room.h_2
import androidx.room.o_2
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import java.util.Collections

/**
 * The schema version is 3. The identity hash written into room_master_table must match the one
 * passed to the open callback, or the open is rejected.
 */
internal class RecordDatabase_Impl : RecordDatabase() {
  /**
   * Volatile so that the unsynchronized first check in getRecordDao sees a DAO fully created on
   * another thread.
   */
  @Volatile
  private var _recordDao: RecordDaoImpl? = null

  override fun f(configuration: h_2): p4.c_2 {
    val _openCallback = c0_2(configuration, object : c0_2.a_2(3) {
      override fun a(database: FrameworkSQLiteDatabase) {
        // The url column is the primary key, so there is at most one record per url.
        database.H("CREATE TABLE IF NOT EXISTS `record_entity` (`url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `encoded_file_name` TEXT NOT NULL, `file_extension` TEXT NOT NULL, `file_path` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `last_read_at` INTEGER NOT NULL, `etag` TEXT NOT NULL, `file_total_length` INTEGER NOT NULL, PRIMARY KEY(`url`))")
        database.H("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        database.H("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4824532f49b6be659dcdcc33eef29a4e')")
      }

      override fun b(database: FrameworkSQLiteDatabase) {
        // The table is dropped, so every stored record is lost before the registered callbacks
        // run.
        database.H("DROP TABLE IF EXISTS `record_entity`")
        val callbacks = this@RecordDatabase_Impl.g
        if (callbacks != null) {
          for (callback in callbacks) {
            callback.a(database)
          }
        }
      }

      override fun c(database: FrameworkSQLiteDatabase) {
        val callbacks = this@RecordDatabase_Impl.g
        if (callbacks != null) {
          for (callback in callbacks) {
            // The callbacks have no work to do on create
          }
        }
      }

      override fun d(database: FrameworkSQLiteDatabase) {
        // The open database is kept before anything else runs, so later calls in this step can use
        // it.
        this@RecordDatabase_Impl.a = database
        this@RecordDatabase_Impl.n(database)
        val callbacks = this@RecordDatabase_Impl.g
        if (callbacks != null) {
          for (callback in callbacks) {
            callback.b(database)
          }
        }
      }

      override fun e() {
      }

      override fun f(database: FrameworkSQLiteDatabase) {
        o4.b_2.a(database)
      }

      // This checks that the table on disk has exactly these nine non-null columns, with url as
      // key 1. Any difference returns false along with the expected and found schemas.
      override fun g(database: FrameworkSQLiteDatabase): c0_2.b_2 {
        val _columnsRecordEntity = HashMap<String, o4.c_2.a_2>(9)
        _columnsRecordEntity.put("url", o4.c_2.a_2(1, "url", "TEXT", null, true, 1))
        _columnsRecordEntity.put("file_name", o4.c_2.a_2(0, "file_name", "TEXT", null, true, 1))
        _columnsRecordEntity.put("encoded_file_name", o4.c_2.a_2(0, "encoded_file_name", "TEXT", null, true, 1))
        _columnsRecordEntity.put("file_extension", o4.c_2.a_2(0, "file_extension", "TEXT", null, true, 1))
        _columnsRecordEntity.put("file_path", o4.c_2.a_2(0, "file_path", "TEXT", null, true, 1))
        _columnsRecordEntity.put("created_at", o4.c_2.a_2(0, "created_at", "INTEGER", null, true, 1))
        _columnsRecordEntity.put("last_read_at", o4.c_2.a_2(0, "last_read_at", "INTEGER", null, true, 1))
        _columnsRecordEntity.put("etag", o4.c_2.a_2(0, "etag", "TEXT", null, true, 1))
        _columnsRecordEntity.put("file_total_length", o4.c_2.a_2(0, "file_total_length", "INTEGER", null, true, 1))
        val _infoRecordEntity = o4.c_2("record_entity", _columnsRecordEntity, HashSet(0), HashSet<o4.c_2.d_2>(0))
        val _existingRecordEntity = o4.c_2.a(database, "record_entity")
        // The table has no foreign keys or indices, so a column mismatch alone is enough to fail
        // this check.
        if (!_infoRecordEntity.equals(_existingRecordEntity)) {
          return c0_2.b_2(false, "record_entity(com.elvalia.filebox.recorder.client.RecordEntity).\n"
                  + " Expected:\n" + _infoRecordEntity + "\n"
                  + " Found:\n" + _existingRecordEntity)
        }
        return c0_2.b_2(true, null)
      }
    }, "4824532f49b6be659dcdcc33eef29a4e", "563562b0944b9ac5c81f40610d5dcca3")
    val _sqliteConfigBuilder = p4.c_2.b_2.a(configuration.a)
    _sqliteConfigBuilder.b = configuration.b
    _sqliteConfigBuilder.c = _openCallback
    val _sqliteConfig = _sqliteConfigBuilder.a()
    return configuration.c.a(_sqliteConfig)
  }

  override fun e(): o_2 {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    // Only record_entity is tracked for change notification; there are no views or shadow tables.
    return o_2(this, _shadowTablesMap, _viewTables, "record_entity")
  }

  override fun j(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(RecordDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  override fun i(): Set<Class<Any>> {
    val _autoMigrationSpecsSet = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  override fun g(
          autoMigrationSpecs: LinkedHashMap<Class<*>, Any>
  ): List<Any> {
    val _autoMigrations = ArrayList<Any>()
    return _autoMigrations
  }

  override fun getRecordDao(): RecordDao {
    // Double-checked locking: the fast path takes no lock, and the lock guarantees only one
    // RecordDaoImpl is ever created.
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
