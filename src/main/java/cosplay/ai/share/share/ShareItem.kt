/*
 * Share destinations offered by the share screens; GENERAL is the only value.
 */
package cosplay.ai.share.share

/**
 * Where a result is shared; GENERAL lets the user pick the app.
 */
enum class ShareItem {
    GENERAL
}
