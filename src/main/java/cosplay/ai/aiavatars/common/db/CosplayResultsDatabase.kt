/*
 * Declares the Room database holding the four result tables. It exposes one DAO per table, which
 * the repository and paging factories reach through these getters.
 */
package cosplay.ai.aiavatars.common.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.db.migration.AiVideoResultDao
import app.db.migration.AnimateDiffDao
import app.db.migration.CosplayResultDao
import app.db.migration.FluxVideoDao
import cosplay.ai.aiavatars.common.data.model.result.AiVideoResultEntity
import cosplay.ai.aiavatars.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.aiavatars.common.data.model.result.CosplayResultEntity
import cosplay.ai.aiavatars.common.data.model.result.FluxVideoResultEntity

@Database(
    entities = [CosplayResultEntity::class, AiVideoResultEntity::class, AnimateDiffResultEntity::class, FluxVideoResultEntity::class],
    version = 25
)
abstract class CosplayResultsDatabase : RoomDatabase() {
    abstract fun fluxVideoResultDao(): FluxVideoDao
    abstract fun cosplayResultDao(): CosplayResultDao
    abstract fun aiVideoResultDao(): AiVideoResultDao
    abstract fun animateDiffResultDao(): AnimateDiffDao
}
