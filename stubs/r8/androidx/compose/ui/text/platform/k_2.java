// Stand-in for Compose text's SynchronizedObject under its R8 name: a plain object used as a lock.
package androidx.compose.ui.text.platform;

public final class k_2 {
}
