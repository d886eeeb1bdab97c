/*
 * Sends the multi-person step's analytics through EventProvider.
 */
package cosplay.ai.aiavatars.steps.selectprop

import androidx.core.os.bundleOf
import cosplay.ai.core.event.EventProvider

/** The multi-person step's events. */
class SelectEditPersonAnalytics(private val eventProvider: EventProvider) {

    /** A face-checked import: "success" or "fail", the pictures with a face and the pictures picked. */
    fun logImportResult(result: String, selfieCount: String, totalCount: String) {
        // The counts travel as strings, e.g. selfieCount "3" and totalCount "5" when three of five
        // picked pictures show a face.
        eventProvider.logEvent(
            bundleOf("result" to result, "selfieCount" to selfieCount, "totalCount" to totalCount),
            "importResult"
        )
    }
}
