/*
 * Pairs a Status with a payload; the constructor accepts only a SaveResult, which it casts to T.
 */
package app.result2;

import cosplay.ai.share.Status;
import cosplay.ai.share.saver.SaveResult;

import org.jetbrains.annotations.NotNull;

public final class StatusResult<T> {
    @NotNull
    public final Status status;
    public final T payload;

    public StatusResult(Status status, SaveResult payload) {
        this.status = status;
        this.payload = (T) payload;
    }
}
