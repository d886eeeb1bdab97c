/*
 * Groups the Context, Gson and Logger used to read filters; FiltersResult carries either the
 * parsed results or a failure.
 */
package filtersremoteconfig

import android.content.Context
import com.google.gson.Gson
import rc.Logger

/**
 * What reading filters from remote config, or from the bundled asset, needs.
 */
class FiltersRemoteConfigDataSource(val context: Context, val gson: Gson, val logger: Logger)

sealed class FiltersResult<T> {
    class Success<T>(val results: T) : FiltersResult<T>()

    /**
     * message defaults to the throwable's own message, which may be null.
     */
    class Error<T>(val t: Throwable, val message: String? = t.message) : FiltersResult<T>()
}
