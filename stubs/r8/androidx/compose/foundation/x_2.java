// Stand-in for the R8-outlined hash step of Compose's generated hashCode methods: adds a boolean
// field's hash to the running result, then multiplies.
package androidx.compose.foundation;

public final class x_2 {
    public static int a(boolean value, int result, int multiplier) {
        return (result + Boolean.hashCode(value)) * multiplier;
    }
}
