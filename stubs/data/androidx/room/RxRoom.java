// Stand-in for androidx.room.RxRoom of room-rxjava2, which no registry serves for the Room 2.6
// runtime that the generated DAOs call: runs a query callable when the Single is subscribed.
package androidx.room;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            final T result = callable.call();
            // A null gives IllegalStateException here; Room's RxRoom passes it to onSuccess, which
            // RxJava 2 reports as a NullPointerException.
            if (result == null) {
                emitter.tryOnError(new IllegalStateException("Query returned empty result set"));
            } else {
                emitter.onSuccess(result);
            }
        });
    }
}
