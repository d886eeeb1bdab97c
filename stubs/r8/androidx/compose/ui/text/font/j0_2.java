// Stand-in for Compose's TypefaceRequest under its R8 name: the key type of the typeface cache.
package androidx.compose.ui.text.font;

public final class j0_2 {
}
