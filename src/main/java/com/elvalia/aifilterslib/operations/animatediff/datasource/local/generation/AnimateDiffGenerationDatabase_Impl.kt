/*
 * Defines the Room database for the `animate_diff_generation` table, whose rows are keyed by a
 * text correlationID and hold a createdAt integer and an optional text context. Room calls
 * createOpenHelper to get a SQLite helper wired to a RoomOpenHelper delegate. That delegate
 * creates the table on first use, checks on open that the table's actual shape matches the
 * expected columns, and forwards create, open and destructive-migration events to any registered
 * callbacks. clearAllTables empties the table and compacts the file.
 */
package com.elvalia.aifilterslib.operations.animatediff.datasource.local.generation

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dao.AnimateDiffGenerationEntityDao

@Suppress("UNCHECKED_CAST")
public class AnimateDiffGenerationDatabase_Impl : AnimateDiffGenerationDatabase() {
  /**
   * Returns a new empty list, so Room applies no automatic migrations to this database.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecs: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecs
  }

  /**
   * The DAO class is registered with an empty list, which tells Room it needs no type converters.
   */
  override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(AnimateDiffGenerationEntityDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Must run off the main thread, because assertNotMainThread rejects calls from it.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `animate_diff_generation`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This sits in the finally block, so the WAL checkpoint runs even when the delete fails; the
      // query's cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside a transaction, so the file is compacted only when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * The two empty maps mean there are no shadow tables and no views to track; only the one table
   * is observed for changes.
   */
  public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      HashMap(0), HashMap(0), "animate_diff_generation")

  public override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's argument 1 is the schema version that Room compares with the version stored
    // in the file.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase): Unit {
        db.execSQL("CREATE TABLE IF NOT EXISTS `animate_diff_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `animateDiffGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This stored value equals the first hash passed to RoomOpenHelper below; if a later open
        // finds a different value, Room treats the schema as changed.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc6887e1466b1dac4bdd613b83772864')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `animate_diff_generation`")
        // Callbacks are told about the destructive migration only after the table is dropped.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_mCallback: RoomDatabase.Callback in _callbacks) {
            _mCallback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase): Unit {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_mCallback: RoomDatabase.Callback in _callbacks) {
            _mCallback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase): Unit {
        // The database reference and the invalidation tracker are set up before user callbacks
        // run, so a callback can already query through Room.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_mCallback: RoomDatabase.Callback in _callbacks) {
            _mCallback.onOpen(db)
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        // Clears full-text-search sync triggers before any migration runs, although this schema
        // declares no FTS tables.
        dropFtsSyncTriggers(db)
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsAnimateDiffGenerationEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // Arguments are name, type, notNull, primary-key position and default value; correlationID
        // is position 1 of the key, and the other columns use 0 because they are not part of it.
        _columnsAnimateDiffGenerationEntity.put("correlationID", TableInfo.Column("correlationID", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimateDiffGenerationEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnimateDiffGenerationEntity.put("animateDiffGenerationContext", TableInfo.Column("animateDiffGenerationContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnimateDiffGenerationEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAnimateDiffGenerationEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAnimateDiffGenerationEntity: TableInfo = TableInfo("animate_diff_generation",
            _columnsAnimateDiffGenerationEntity, _foreignKeysAnimateDiffGenerationEntity,
            _indicesAnimateDiffGenerationEntity)
        val _existingAnimateDiffGenerationEntity: TableInfo = TableInfo.read(db, "animate_diff_generation")
        // The comparison covers columns, foreign keys and indices. For example, if createdAt were
        // nullable in the file, the check fails and the message shows both layouts.
        if (!_infoAnimateDiffGenerationEntity.equals(_existingAnimateDiffGenerationEntity)) {
          return RoomOpenHelper.ValidationResult(false, """
              animate_diff_generation(com.elvalia.aifilterslib.operations.animatediff.datasource.local.generation.AnimateDiffGenerationEntity).
               Expected:
              ${_infoAnimateDiffGenerationEntity}
               Found:
              ${_existingAnimateDiffGenerationEntity}
              """.trimIndent())
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "fc6887e1466b1dac4bdd613b83772864", "25e3c505cb653449947c897940874bf8")
    // Room's configuration supplies the database file name, and the configured factory builds the
    // helper that drives the callback above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }
}
