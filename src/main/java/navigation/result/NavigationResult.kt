/*
 * Closed set of navigation outcomes whose only case wraps ResultNavigationData.
 */
package navigation.result

import cosplay.ai.aiavatars.common.data.model.navigation.ResultNavigationData

sealed class NavigationResult {

    data class UploadToResult(
        val data: ResultNavigationData,
    ) : NavigationResult()
}
