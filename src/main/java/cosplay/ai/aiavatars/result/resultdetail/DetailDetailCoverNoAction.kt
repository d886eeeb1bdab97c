package cosplay.ai.aiavatars.result.resultdetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The cover argument of a screen opened from the detail: it opens with no cover action. */
@Parcelize
class DetailDetailCoverNoAction : Parcelable
