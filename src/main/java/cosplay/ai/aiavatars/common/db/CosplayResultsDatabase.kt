package cosplay.ai.aiavatars.common.db

import androidx.room.RoomDatabase
import app.db.migration.AiVideoResultDao
import app.db.migration.AnimateDiffDao
import app.db.migration.CosplayResultDao
import app.db.migration.FluxVideoDao

/**
 * One Room database holds all four result tables, so a schema change to any entity needs a version
 * bump and a migration here.
 */
abstract class CosplayResultsDatabase : RoomDatabase() {
    abstract fun fluxVideoResultDao(): FluxVideoDao
    abstract fun cosplayResultDao(): CosplayResultDao
    abstract fun aiVideoResultDao(): AiVideoResultDao
    abstract fun animateDiffResultDao(): AnimateDiffDao
}
