/*
 * Gson fills this from a refused answer; either level may be null.
 */
package cosplay.ai.aiavatars.common.data.model.faceswap.response

/** Body of a refused request: {"error":{"key":...,"message":...}}. */
data class ErrorBody(val error: Error?) {
    data class Error(val key: String?, val message: String?)
}
