/*
 * Casts its one captured value per callback: to ResultListener when a fragment result arrives, and
 * to a list of files when subscribed, deleting each existing file before completing.
 */
package app.storage

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import cosplay.ai.aieffects.edit.feature.edit.dialog.model.AiEffectDefaultDialogResult
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File
import listener.ResultListener

// Holds one captured value whose type depends on the callback being invoked.
class ResultDispatcher(val requestFiles: Any) : CompletableOnSubscribe, FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val resultListener = requestFiles as ResultListener
        (result.getParcelable<Parcelable>("AiEffectDefaultDialogHelper") as? AiEffectDefaultDialogResult)
            ?.let { r -> resultListener.invoke(r) }
    }

    override fun subscribe(emitter: CompletableEmitter) {
        for (requestFile in requestFiles as List<File>) {
            if (requestFile.exists()) {
                // A failed delete is ignored; completion is still signalled.
                requestFile.delete()
            }
        }
        emitter.onComplete()
    }
}
