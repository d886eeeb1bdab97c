/*
 * Chooses one action by taskType and casts target unchecked to the type that case expects, so
 * target must match taskType. Case 0 fetches an emoji font and builds metadata from it, then
 * reports success or failure to the callback in h. Case 1 calls a static j, case 2 requests a View
 * layout. Any other value sets a ProgressBar's progress to 10.
 */
package tasks

import android.graphics.Typeface
import android.view.View
import android.widget.ProgressBar

import java.nio.MappedByteBuffer

/**
 * Runs one of several deferred actions on [target], selected by [taskType].
 */
internal class DeferredTask(
    val target: Any,
    val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val loader = target as androidx.emoji2.text.g_2.b_2
                // If h is null when first read under the d lock, the case returns before fetching
                // and no callback fires.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val result = loader.d()
                    val statusCode = result.e
                    if (statusCode == 2) {
                        // Status 2 only takes the lock; it still fails the check below.
                        synchronized(loader.d) {}
                    }
                    // Any status other than 0 throws, so the catch below hands that exception to
                    // the callback's a.
                    if (statusCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
                    }
                    // metadataList is the value of the inner try: the h_2 built from the typeface
                    // and the metadata read from the buffer.
                    val metadataList = try {
                        androidx.core.os.o_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface: Typeface? = l1.g_2.a.b(loader.a, arrayOf(result), 0)

                        // Create metadata from font file.
                        val buffer: MappedByteBuffer? = l1.o_2.e(loader.a, result.a)
                        // Both the typeface and the mapped font buffer must exist, and either
                        // being null ends in the catch.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        // Each a_2.a call is paired with an a_2.b in a finally, inner before
                        // outer, so the pairs stay balanced even when building throws.
                        try {
                            androidx.core.os.o_2.a_2.a("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.h_2(typeface, PlaybackViewState.readMetadata(buffer))
                        } finally {
                            androidx.core.os.o_2.a_2.b()
                        }
                    } finally {
                        androidx.core.os.o_2.a_2.b()
                    }

                    // Notify the completion of the fetching to listener.
                    synchronized(loader.d) {
                        val initCallback: androidx.emoji2.text.d_2.i_2? = loader.h
                        // h is read again under the lock rather than reused from the first check,
                        // and a null callback is skipped.
                        if (initCallback != null) {
                            initCallback.b(metadataList)
                        }
                    }
                    // b() runs after notifying on both the success path and the failure path.
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.d) {
                        val initCallback: androidx.emoji2.text.d_2.i_2? = loader.h
                        if (initCallback != null) {
                            initCallback.a(t)
                        }
                    }
                    loader.b()
                }
            }
            1 -> {
                // Passes target to the static j of its own class.
                com.applovin.impl.sdk.j_2.j(target as com.applovin.impl.sdk.j_2)
            }
            2 -> {
                (target as View).requestLayout()
            }
            else -> {
                (target as ProgressBar).progress = 10
            }
        }
    }
}
