/*
 * Describes where filters come from: a Remote Config key, a fallback asset file name, and the Type
 * that Gson parses into.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.repository.filters

import java.lang.reflect.Type

data class AlchemyFiltersRepositoryRequest(
    val source: Source
) {

    sealed class Source {
        data class Custom(
            val remoteKey: String,
            val assetName: String,
            val type: Type,
        ) : Source()
    }
}
