/*
 * Immutable holder of five input settings: singleLine, capitalization, autoCorrect, keyboardType
 * and imeAction. equals compares all five fields, and hashCode and toString both read all five.
 */
package androidx.compose.ui.text.input;

import org.jetbrains.annotations.NotNull;

public final class ImeOptions {

    /**
     * Shared default instance: singleLine false, capitalization 0, autoCorrect true, and 1 for
     * both keyboardType and imeAction.
     */
    @NotNull
    public static final ImeOptions f = new ImeOptions(
            false,
            0,
            true,
            1,
            1);

    /**
     * Stores the arguments as given; the three int codes get no range check, so any int is
     * accepted.
     */
    public ImeOptions(boolean singleLine, int capitalization, boolean autoCorrect, int keyboardType, int imeAction) {
        this.singleLine = singleLine;
        this.capitalization = capitalization;
        this.autoCorrect = autoCorrect;
        this.keyboardType = keyboardType;
        this.imeAction = imeAction;
    }

    /**
     * After the identity and type checks, compares field by field and returns false at the first
     * difference.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImeOptions)) {
            return false;
        }
        ImeOptions otherOptions = (ImeOptions) other;
        if (singleLine != otherOptions.singleLine) {
            return false;
        }
        if (capitalization != otherOptions.capitalization) {
            return false;
        }
        if (autoCorrect != otherOptions.autoCorrect) {
            return false;
        }
        if (keyboardType != otherOptions.keyboardType) {
            return false;
        }
        return imeAction == otherOptions.imeAction;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, starting from singleLine's hash times 31 and
        // passing 31 to each helper call, then adds imeAction's hash last.
        return Integer.hashCode(imeAction) + androidx.compose.foundation.layout.z_2.c(keyboardType,
                androidx.compose.foundation.x_2.a(autoCorrect,
                        androidx.compose.foundation.layout.z_2.c(capitalization, Boolean.hashCode(singleLine) * 31, 31),
                        31),
                31);
    }

    @Override
    @NotNull
    public final String toString() {
        // The three int fields are rendered through u_2.a, v_2.a and l_2.a rather than printed as
        // raw numbers.
        StringBuilder sb = new StringBuilder();
        sb.append("ImeOptions(singleLine=");
        sb.append(singleLine);
        sb.append(", capitalization=");
        sb.append(u_2.a(capitalization));
        sb.append(", autoCorrect=");
        sb.append(autoCorrect);
        sb.append(", keyboardType=");
        sb.append(v_2.a(keyboardType));
        sb.append(", imeAction=");
        sb.append(l_2.a(imeAction));
        sb.append(")");
        return sb.toString();
    }

    public final boolean singleLine;
    public final int capitalization;
    public final boolean autoCorrect;
    public final int keyboardType;
    public final int imeAction;
}
