package androidx.compose.ui.text.input;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.BooleanSupplier;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;

public final class j_2 {

    /**
     * Drains the [queue] into the [downstream] subscriber while observing the downstream's
     * request amounts via [requested].
     * @param requestState the current request state
     * @param downstream the subscriber to emit items to
     * @param queue the queue to drain items from
     * @param requested the [AtomicLong] containing the downstream request amounts
     * @param cancelled the [BooleanSupplier] to check if the drain should stop early
     * @return false if the requested amount ran out before the queue was drained, true otherwise
     */
    public static boolean a(long requestState, Subscriber downstream, ArrayDeque queue, AtomicLong requested,
            BooleanSupplier cancelled) {
        // emitted carries the high flag bit of requestState, so it can be compared with the whole
        // state word.
        long emitted = requestState & 0x8000000000000000L;
        while (true) {
            if (emitted != requestState) {
                boolean cancel;
                try {
                    cancel = cancelled.getAsBoolean();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown, and any other failure of the cancel check counts
                    // as cancelled.
                    Exceptions.throwIfFatal(ex);
                    cancel = true;
                }
                if (cancel) {
                    return true;
                }
                Object item = queue.poll();
                // A null poll ends the stream with onComplete.
                if (item == null) {
                    downstream.onComplete();
                    return true;
                }
                downstream.onNext(item);
                emitted += 1L;
            } else {
                boolean cancel;
                try {
                    cancel = cancelled.getAsBoolean();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    cancel = true;
                }

                if (cancel) {
                    return true;
                }

                // An empty queue completes at once, even when no further demand has arrived.
                if (queue.isEmpty()) {
                    downstream.onComplete();
                    return true;
                }

                // Re-read demand; the emitted count is subtracted only when no new requests came
                // in.
                requestState = requested.get();
                if (requestState == emitted) {
                    // Subtracts the count without the flag bit so concurrent requests survive,
                    // e.g. 5 requested and 5 emitted gives 0 and returns false.
                    requestState = requested.addAndGet(-(emitted & Long.MAX_VALUE));
                    if ((requestState & Long.MAX_VALUE) == 0L) {
                        return false;
                    }
                    // Restart the count from zero but keep the flag bit for the next comparison.
                    emitted = requestState & 0x8000000000000000L;
                }
            }
        }
    }
}
