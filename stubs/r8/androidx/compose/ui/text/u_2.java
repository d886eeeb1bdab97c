// Stand-in for Compose's TextRange (androidx.compose.ui.text) under its R8 name: reads the two ends
// packed in a long (start in the high 32 bits, end in the low 32 bits).
package androidx.compose.ui.text;

public final class u_2 {
    /** The smaller end of the range. */
    public static int e(long range) {
        return Math.min((int) (range >> 32), (int) range);
    }

    /** The larger end of the range. */
    public static int d(long range) {
        return Math.max((int) (range >> 32), (int) range);
    }
}
