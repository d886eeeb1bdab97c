/*
 * The result of fetching filters: the typed results, or a throwable with its message.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters

sealed class AlchemyFiltersResult<T> {
    class Success<T>(val results: T) : AlchemyFiltersResult<T>()

    class Error<T>(val t: Throwable, val message: String?) : AlchemyFiltersResult<T>()
}
