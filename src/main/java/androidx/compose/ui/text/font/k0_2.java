/*
 * Pairs a newly created k_2 instance with a KeyValueCache keyed by j0_2 that holds l0_2 values,
 * both in final fields.
 */
package androidx.compose.ui.text.font;

import cache.KeyValueCache;

import org.jetbrains.annotations.NotNull;

public final class k0_2 {

    @NotNull
    public final androidx.compose.ui.text.platform.k_2 a = new androidx.compose.ui.text.platform.k_2();

    @NotNull
    public final KeyValueCache<j0_2, l0_2> b = new KeyValueCache<>();
}
