package com.elvalia.aifilterslib.operations.alchemyfilters.usecase.filters.model

/**
 * The uploaded image, ready for filters: its id on the server and the run's correlation id.
 */
data class AlchemyFiltersReadyContext(val imageId: String, val correlationId: String)
