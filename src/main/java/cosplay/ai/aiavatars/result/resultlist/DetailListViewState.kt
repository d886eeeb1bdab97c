package cosplay.ai.aiavatars.result.resultlist

/** What the detail screen offers: the unlock button (no subscription) and the 4K upgrade. */
data class DetailListViewState(val showUnlock: Boolean, val showUpgrade: Boolean)
