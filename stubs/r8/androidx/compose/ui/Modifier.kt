// Stand-in for Compose UI's Modifier with its Node base (Compose UI is not in the build): what the
// R8-moved input.keyevent.KeyEventModifierNode extends.
package androidx.compose.ui

interface Modifier {
    abstract class Node
}
