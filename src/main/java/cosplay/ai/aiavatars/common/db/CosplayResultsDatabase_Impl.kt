/*
 * Opens the results database through Room's open helper and serves its four DAOs. Every step that
 * touches tables (create, drop, validate, clear, invalidation tracking) loops over _tables. All of
 * them therefore always cover the same tables in the same order, and a table added there is picked
 * up by each of them.
 */
package cosplay.ai.aiavatars.common.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.db.migration.AiVideoResultDao
import app.db.migration.AiVideoResultDaoImpl
import app.db.migration.AnimateDiffDao
import app.db.migration.AnimateDiffResultDaoImpl
import app.db.migration.CosplayResultDao
import app.db.migration.CosplayResultDaoImpl
import app.db.migration.FluxVideoDao
import app.db.migration.FluxVideoResultDaoImpl
import app.db.migration.ResultRows

/**
 * Schema version 25: the four result tables, each keyed by an autoincrement purchaseId.
 */
class CosplayResultsDatabase_Impl : CosplayResultsDatabase() {
  // Kept in the companion: RoomDatabase's constructor asks for the invalidation tracker before
  // this class's fields are set.
  private companion object {
    /**
     * Insertion order is the order in which tables are created and checked, so a schema mismatch
     * is reported for the first failing table in this order.
     */
    val _tables = linkedMapOf(
      "CosplayResultsAiAvatar" to ResultRows.COSPLAY,
      "CosplayAiVideoResults" to ResultRows.AI_VIDEO,
      "AnimateDiff" to ResultRows.ANIMATE_DIFF,
      "CosplayFluxVideoResults" to ResultRows.FLUX_VIDEO
    )
  }

  /**
   * Each DAO is built on first request and then reused, so all callers share one instance of each.
   */
  private val _cosplayResultDao by lazy { CosplayResultDaoImpl(this) }
  private val _aiVideoResultDao by lazy { AiVideoResultDaoImpl(this) }
  private val _animateDiffResultDao by lazy { AnimateDiffResultDaoImpl(this) }
  private val _fluxVideoResultDao by lazy { FluxVideoResultDaoImpl(this) }

  override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper compares the file's version with 25 and calls the methods below. The identity
    // hash is passed twice, as the current and the legacy value.
    val _openCallback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(25) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        for ((table, columns) in _tables) {
          db.execSQL(ResultRows.createTable(table, columns))
        }
        // Room's default name for the correlation_id index of AnimateDiffResultEntity;
        // onValidateSchema expects exactly this name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AnimateDiff_correlation_id` ON `AnimateDiff` (`correlation_id`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the schema identity. Later opens compare it with the hash given to
        // RoomOpenHelper and refuse a file whose identity differs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '146a8eec8bde390052cac378d3663465')")
      }

      // Runs on a destructive migration. It drops every table and lets the callbacks react, and
      // Room then calls createAllTables to rebuild the schema.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in _tables.keys) {
          db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase and the tracker must be ready before the callbacks run, so that any query they
        // make is served and tracked.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Every table must hold exactly its entity's columns, with purchaseId as key 1.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for ((table, columns) in _tables) {
          // Expected columns: the type comes from ResultRows, only isUploaded is NOT NULL, and no
          // other column is a primary key. For a column named isUploaded this gives
          // Column(isUploaded, type, true, 0, …).
          val _columns = HashMap<String, TableInfo.Column>(columns.size)
          for (column in columns) {
            _columns[column] = TableInfo.Column(column, ResultRows.type(column), column == "isUploaded",
                if (column == "purchaseId") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
          }
          val _indices = HashSet<TableInfo.Index>()
          if (table == "AnimateDiff") {
            _indices.add(TableInfo.Index("index_AnimateDiff_correlation_id", false, listOf("correlation_id"), listOf("ASC")))
          }
          val _info = TableInfo(table, _columns, HashSet<TableInfo.ForeignKey>(0), _indices)
          // TableInfo equality compares the columns, foreign keys and indices that SQLite reports
          // for this table.
          val _existing = TableInfo.read(db, table)
          if (_info != _existing) {
            // Room turns a false result into an exception carrying this text, so a migration that
            // leaves any table different stops the open.
            return RoomOpenHelper.ValidationResult(false, "$table\n Expected:\n$_info\n Found:\n$_existing")
          }
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "146a8eec8bde390052cac378d3663465", "146a8eec8bde390052cac378d3663465")
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
      .name(configuration.name).callback(_openCallback).build()
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  override fun createInvalidationTracker(): InvalidationTracker =
    InvalidationTracker(this, HashMap(0), HashMap(0), *_tables.keys.toTypedArray())

  override fun clearAllTables() {
    // Deleting and vacuuming block, so this is refused on the main thread.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // All deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction()
      for (table in _tables.keys) {
        _db.execSQL("DELETE FROM `$table`")
      }
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This runs in finally even when a delete failed. VACUUM runs only outside a transaction,
      // because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * No DAO needs a type converter supplied when the database is built.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf(
    CosplayResultDao::class.java to emptyList(),
    AiVideoResultDao::class.java to emptyList(),
    AnimateDiffDao::class.java to emptyList(),
    FluxVideoDao::class.java to emptyList()
  )

  override fun fluxVideoResultDao(): FluxVideoDao = _fluxVideoResultDao

  override fun cosplayResultDao(): CosplayResultDao = _cosplayResultDao

  override fun aiVideoResultDao(): AiVideoResultDao = _aiVideoResultDao

  override fun animateDiffResultDao(): AnimateDiffDao = _animateDiffResultDao
}
