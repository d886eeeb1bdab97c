// Stand-in for the Compose text-input value type that d_2 receives, under its R8 name; nothing
// reads a member of it.
package androidx.compose.ui.text.input;

public final class f_2 {
}
