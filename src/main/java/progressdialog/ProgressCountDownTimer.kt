/*
 * Every 300 ms tick raises a shared count and shows it as a formatted string with the data size as
 * the total, or 10 when data is null.
 */
package progressdialog

import android.os.CountDownTimer
import kotlin.jvm.internal.Ref
import sharedres.StringIds

internal class ProgressCountDownTimer(
    private val tickCount: Ref.IntRef,
    private val dialog: ProgressDialog,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 300L) {
    override fun onTick(millisUntilFinished: Long) {
        // showDialog passes a fresh IntRef on each call, so the count starts at 1 on every show.
        tickCount.element++
        dialog.binding.counterText.text = dialog.binding.root.context.getString(
            StringIds.dash_seperator,
            tickCount.element,
            dialog.data?.size ?: 10
        )
    }

    override fun onFinish() { //no-op
    }
}
