// Stand-ins for Compose UI's KeyEvent (the platform key event it wraps) and its key input node
// interface, as R8 moved them beside input.keyevent.KeyEventModifierNode.
package input.keyevent

@JvmInline
value class KeyEvent(val nativeKeyEvent: android.view.KeyEvent)

interface KeyEventHandler {
    fun onKeyEvent(event: KeyEvent): Boolean

    fun onPreKeyEvent(event: KeyEvent): Boolean
}
