/*
 * Stores three objects and, on run, casts them to call AFKeystoreWrapper on the target.
 */
package app.tasks;

import com.appsflyer.internal.AFc1sSDK;

import java.io.Serializable;

/**
 * Deferred call passing a throwable and message to the AFc1sSDK's handler.
 */
public final class AppsFlyerLogRunnable implements Runnable {
    public final Object target;
    public final Object throwable;
    public final Serializable message;

    /**
     * Any objects are accepted here; types are checked only by the casts in run, so a wrong type
     * fails there with ClassCastException.
     */
    public AppsFlyerLogRunnable(Object target, Object throwable, Serializable message) {
        this.target = target;
        this.throwable = throwable;
        this.message = message;
    }

    @Override
    public final void run() {
        ((AFc1sSDK) this.target).AFKeystoreWrapper((Throwable) this.throwable, (String) this.message);
    }
}
