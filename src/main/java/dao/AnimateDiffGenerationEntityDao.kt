package dao

import androidx.room.Dao

/**
 * The DAO of the animate_diff_generation table; the database registers it for its converters.
 */
@Dao
interface AnimateDiffGenerationEntityDao
