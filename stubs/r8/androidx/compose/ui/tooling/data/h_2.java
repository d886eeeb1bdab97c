// Stand-in for Compose tooling's SlotTree file class under its R8 name: the empty box of a group.
package androidx.compose.ui.tooling.data;

import geometry.Bounds;

public final class h_2 {
    public static final Bounds a = new Bounds(0, 0, 0, 0);
}
