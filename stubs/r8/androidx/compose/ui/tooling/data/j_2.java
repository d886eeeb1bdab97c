// Stand-in for Compose tooling's SourceLocation under its R8 name; the group only stores it.
package androidx.compose.ui.tooling.data;

public final class j_2 {
}
