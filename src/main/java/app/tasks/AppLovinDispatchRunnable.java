/*
 * Defers one of three static calls until run, chosen by kind, with first and second as its
 * arguments.
 */
package app.tasks;

import android.content.Context;

import androidx.compose.animation.d_2;

import com.applovin.impl.gc_2;
import com.applovin.impl.re_2;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class AppLovinDispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AppLovinDispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Arguments are cast only here, so a wrong type fails with ClassCastException when run,
        // not when built; kinds other than 0 and 1 take the default branch.
        switch (this.kind) {
            case 0:
                d_2.b(this.first);
                throw null;
            case 1:
                gc_2.E((AppLovinBidTokenCollectionListener) this.first, (String) this.second);
                break;
            default:
                re_2.b((re_2) this.first, (Context) this.second);
                break;
        }
    }
}
