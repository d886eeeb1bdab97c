/*
 * Creates a new, unconfigured LineBreakConfig builder through one static factory method.
 */
package androidx.compose.ui.text.android;

import android.graphics.text.LineBreakConfig;

public final class z_2 {
    public static LineBreakConfig.Builder a() {
        return new LineBreakConfig.Builder();
    }
}
