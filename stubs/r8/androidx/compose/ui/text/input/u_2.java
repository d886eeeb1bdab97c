// Stand-in for Compose's KeyboardCapitalization.toString under its R8 name: the name of a code.
package androidx.compose.ui.text.input;

public final class u_2 {
    public static String a(int capitalization) {
        switch (capitalization) {
            case 0: return "None";
            case 1: return "Characters";
            case 2: return "Words";
            case 3: return "Sentences";
            default: return "Invalid";
        }
    }
}
