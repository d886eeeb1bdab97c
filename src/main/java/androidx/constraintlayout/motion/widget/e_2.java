/*
 * Joins two strings; a null first string throws NullPointerException.
 */
package androidx.constraintlayout.motion.widget;

public final class e_2 {
    public static String a(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }
}
