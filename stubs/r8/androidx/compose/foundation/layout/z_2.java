// Stand-in for the R8-outlined hash step of Compose's generated hashCode methods: adds an int
// field's hash to the running result, then multiplies.
package androidx.compose.foundation.layout;

public final class z_2 {
    public static int c(int value, int result, int multiplier) {
        return (result + Integer.hashCode(value)) * multiplier;
    }
}
