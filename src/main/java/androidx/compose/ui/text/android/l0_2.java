/*
 * Sets the allowed capture policy on a given AudioAttributes builder through one static helper.
 */
package androidx.compose.ui.text.android;

import android.media.AudioAttributes;

public final class l0_2 {

    public static void b(AudioAttributes.Builder audioAttributesBuilder, int capturePolicy) {
        audioAttributesBuilder.setAllowedCapturePolicy(capturePolicy);
    }
}
