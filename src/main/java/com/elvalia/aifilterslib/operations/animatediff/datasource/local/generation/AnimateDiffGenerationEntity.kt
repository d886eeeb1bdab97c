/*
 * One animate_diff_generation row per correlationID, which is its primary key, with a creation
 * time and an optional context string.
 */
package com.elvalia.aifilterslib.operations.animatediff.datasource.local.generation

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "animate_diff_generation")
data class AnimateDiffGenerationEntity(
    @PrimaryKey val correlationID: String,
    val createdAt: Long,
    val animateDiffGenerationContext: String?
)
