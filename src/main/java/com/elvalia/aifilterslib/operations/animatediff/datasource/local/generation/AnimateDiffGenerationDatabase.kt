/*
 * Room database at schema version 1 whose only table holds AnimateDiffGenerationEntity rows.
 */
package com.elvalia.aifilterslib.operations.animatediff.datasource.local.generation

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AnimateDiffGenerationEntity::class], version = 1)
abstract class AnimateDiffGenerationDatabase : RoomDatabase()
