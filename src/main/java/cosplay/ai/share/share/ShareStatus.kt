/*
 * The two outcomes reported after an attempt to open a share chooser.
 */
package cosplay.ai.share.share

/** Whether a share chooser could be opened. */
enum class ShareStatus {
    SHARED,
    FAILED
}
