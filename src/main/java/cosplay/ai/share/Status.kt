package cosplay.ai.share

/** Stage of a save of the share screens. */
enum class Status { LOADING, SUCCESS, ERROR }
