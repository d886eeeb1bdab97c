// Stand-in for Compose's TextRange(start, end) factory under its R8 name: packs both ends in a long.
package androidx.compose.ui.text;

public final class v_2 {
    public static long a(int start, int end) {
        if (start < 0 || end < 0) {
            throw new IllegalArgumentException("start and end cannot be negative. [start: " + start + ", end: " + end + "]");
        }
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }
}
