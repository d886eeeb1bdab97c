/*
 * Declares one callback that receives a new f_2 value.
 */
package androidx.compose.ui.text.input;

import org.jetbrains.annotations.NotNull;

public interface d_2 {
    void a(@NotNull f_2 newValue);
}
