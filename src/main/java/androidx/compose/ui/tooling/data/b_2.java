/*
 * Supplies one shared c_2 with no key, name, location or data, h_2.a bounds, and empty parameter
 * and child lists.
 */
package androidx.compose.ui.tooling.data;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

public final class b_2 extends c_2 {

    public b_2() {
        super(
                null,
                null,
                null,
                null,
                h_2.a,
                EmptyList.INSTANCE,
                EmptyList.INSTANCE);
    }

    @NotNull
    public static final b_2 h = new b_2();
}
