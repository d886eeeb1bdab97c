// Stand-in for Compose's TypefaceResult under its R8 name: the value type of the typeface cache.
package androidx.compose.ui.text.font;

public interface l0_2 {
}
