/*
 * Defers one of two static calls until run, chosen by kind, with first and second as its
 * arguments.
 */
package app.tasks;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.uxcam.internals.fw;
import com.uxcam.screenshot.helper.ScreenshotHelper;

public final class FullscreenAdRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public FullscreenAdRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        // Only kind 1 calls MaxFullscreenAdImpl.k; any other value, 0 included, calls fw.a, and
        // mismatched argument types fail in the casts.
        switch (this.kind) {
            case 1:
                MaxFullscreenAdImpl.k((MaxFullscreenAdImpl) this.first, (String) this.second);
                break;
            default:
                fw.a((fw) this.first, (ScreenshotHelper) this.second);
                break;
        }
    }
}
