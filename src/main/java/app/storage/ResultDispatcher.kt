package app.storage

import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import cosplay.ai.aieffects.edit.feature.edit.dialog.model.AiEffectDefaultDialogResult
import java.io.File
import listener.ResultListener

// Holds one captured value whose type depends on the callback being invoked.
class ResultDispatcher(val requestFiles: Any) : m8.u_2.a_2<Any?, Any?>, lk.d_2, FragmentResultListener {

    override fun apply(input: Any?): Any? {
        val eventStore = requestFiles as m8.u_2
        val cursor = input as Cursor
        // Each row reports count dropped events for one log source as too old.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            eventStore.c(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
        }
        return null
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A result with no dialog result under that key is ignored.
        val resultListener = requestFiles as ResultListener
        (result.getParcelable<Parcelable>("AiEffectDefaultDialogHelper") as? AiEffectDefaultDialogResult)
            ?.let { r -> resultListener.invoke(r) }
    }

    override fun b(emitter: lk.b_2) {
        for (requestFile in requestFiles as List<File>) {
            // Missing files are skipped, delete results are not checked, and completion is always
            // signalled.
            if (requestFile.exists()) {
                requestFile.delete()
            }
        }
        emitter.onComplete()
    }
}
