/*
 * Loads filters by parsing a Remote Config JSON string into the requested Type with Gson. It falls
 * back to a bundled asset file when the remote value fails to parse, comes back null, or is an
 * empty list. Both paths use the logger, Gson and Context from FiltersRemoteConfigDataSource, and
 * RemoteConfigFacade.reader must be set before the call. The outcome is first held as a
 * FiltersResult and then mapped to AlchemyFiltersResult, with an unchecked cast to the caller's T.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters

import com.google.gson.JsonSyntaxException
import com.elvalia.remoteconfiglib.RemoteConfigFacade
import filtersremoteconfig.FiltersRemoteConfigDataSource
import filtersremoteconfig.FiltersResult
import effectstatus.ApplyEffectStatus.ErrorStatus

import java.io.IOException
import java.io.InputStreamReader

class AlchemyFiltersRepository(
    private val filtersRemoteConfigDataSource: FiltersRemoteConfigDataSource
) {

    /**
     * Returns filters from Remote Config. In case of failure, tries to get filters from
     * assets folder.
     *
     * @throws IllegalStateException if RemoteConfig has not been initialized
     */
    suspend fun <T> getCustomV3Filters(request: AlchemyFiltersRepositoryRequest): AlchemyFiltersResult<T> {
        // The when is an expression over the sealed Source, so adding a Source subclass makes it
        // non-exhaustive until a branch is added.
        return when (val source = request.source) {
            is AlchemyFiltersRepositoryRequest.Source.Custom -> {
                val logger = filtersRemoteConfigDataSource.logger
                val gson = filtersRemoteConfigDataSource.gson
                val remoteConfigAttachedInputKey = source.remoteKey
                val outputType = source.type
                // A null reader throws IllegalStateException from error(), outside the try, so
                // this case never reaches the asset fallback.
                val filtersRemoteConfigReader = RemoteConfigFacade.reader
                    ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                val jsonRemoteConfig = filtersRemoteConfigReader.getString(remoteConfigAttachedInputKey)
                val filtersResult: FiltersResult<Any> = try {
                    // Gson returns null for an empty JSON string, so null and empty lists are both
                    // rejected below.
                    val remoteFilters: Any? = gson.fromJson(jsonRemoteConfig, outputType)
                    if (remoteFilters == null || remoteFilters is List<*> && remoteFilters.isEmpty()) {
                        val error =
                            IllegalStateException("Empty list in RC is not acceptable.")
                        logger.log(ErrorStatus(error))
                        // Throwing inside the try sends the empty case down the same asset
                        // fallback as a parse failure.
                        throw error
                    }
                    FiltersResult.Success(remoteFilters)
                } catch (remoteConfigError: Exception) {
                    val localFilters: Any? = try {
                        // The asset name comes from the Custom source and is read only after the
                        // remote path has failed.
                        val inputStream = filtersRemoteConfigDataSource.context.assets.open(source.assetName)
                        val inputStreamReader = InputStreamReader(inputStream)
                        gson.fromJson(inputStreamReader, outputType)
                    } catch (jsonIOException: IOException) {
                        logger.log(ErrorStatus(jsonIOException))
                        null
                    } catch (jsonSyntaxError: JsonSyntaxException) {
                        logger.log(ErrorStatus(jsonSyntaxError))
                        null
                    } catch (otherError: Exception) {
                        logger.log(ErrorStatus(otherError))
                        null
                    }

                    // Same rule as the remote path: the value must be non-null, and a List must
                    // also be non-empty; a non-list object counts as present.
                    val hasLocalFilters =
                        localFilters != null && (localFilters !is List<*> || localFilters.isNotEmpty())
                    if (hasLocalFilters) {
                        // The !! cannot throw, because hasLocalFilters has already checked for
                        // null.
                        FiltersResult.Success(localFilters!!)
                    } else {
                        // The remote exception is dropped here, so the caller receives only this
                        // generic error.
                        val error =
                            IllegalStateException("Can not read facelab filters from any source")
                        FiltersResult.Error(error)
                    }
                }

                when (filtersResult) {
                    is FiltersResult.Error<*> -> {
                        AlchemyFiltersResult.Error(
                            t = filtersResult.t,
                            message = filtersResult.message
                        )
                    }
                    is FiltersResult.Success<*> -> {
                        // The cast is unchecked because T is erased, so a mismatch between T and
                        // the request's Type shows up only where the caller uses the result.
                        AlchemyFiltersResult.Success(filtersResult.results as T)
                    }
                }
            }
        }
    }
}
