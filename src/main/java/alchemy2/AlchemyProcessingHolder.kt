/*
 * Holds a processing local data source in a public read-only property for other code to reach.
 */
package alchemy2

import com.elvalia.aifilterslib.operations.alchemyfilters.datasource.local.processing.AlchemyFiltersProcessingLocalDataSource

class AlchemyProcessingHolder(
    val processingLocalDataSource: AlchemyFiltersProcessingLocalDataSource
)
