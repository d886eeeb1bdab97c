/*
 * Holds the logging switch and the state fetching base URL.
 */
package com.elvalia.aifilterslib

/**
 * Run-time settings of the AI filters library; the state fetching server is given by its base URL.
 */
class FilterLibConfig(
    val isLoggingEnabled: Boolean,
    val stateFetchConfig: StateFetchConfig
) {
    /**
     * StateFetchRepository trims trailing slashes from this URL before it adds its path.
     */
    class StateFetchConfig(val baseUrl: String)
}
