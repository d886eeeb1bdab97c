// Stand-in for Compose's ModifierInfo under its R8 name; the tooling group only lists it.
package androidx.compose.ui.layout;

public final class l0_2 {
}
