// Stand-in for Compose's KeyboardType.toString under its R8 name: the name of a code.
package androidx.compose.ui.text.input;

public final class v_2 {
    public static String a(int keyboardType) {
        switch (keyboardType) {
            case 1: return "Text";
            case 2: return "Ascii";
            case 3: return "Number";
            case 4: return "Phone";
            case 5: return "Uri";
            case 6: return "Email";
            case 7: return "Password";
            case 8: return "NumberPassword";
            case 9: return "Decimal";
            default: return "Invalid";
        }
    }
}
