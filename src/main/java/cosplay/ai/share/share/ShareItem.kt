package cosplay.ai.share.share

/** Where a share goes: GENERAL lets the user pick any app. */
enum class ShareItem {
    GENERAL
}
