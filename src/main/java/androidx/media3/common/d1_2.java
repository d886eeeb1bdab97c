package androidx.media3.common;

/**
 * Concatenates five strings in order into a new StringBuilder.
 */
public final class d1_2 {
    public static StringBuilder a(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }
}
