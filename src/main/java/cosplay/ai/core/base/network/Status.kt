/*
 * A plain request state with no data attached: success, error or loading.
 */
package cosplay.ai.core.base.network

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
