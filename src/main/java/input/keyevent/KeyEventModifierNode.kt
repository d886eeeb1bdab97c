package input.keyevent

import androidx.compose.ui.Modifier

/**
 * Modifier node that forwards key events to the optional handlers.
 * Events are reported as not consumed when no handler is set.
 * */
internal class KeyEventModifierNode(
    var keyEventHandler: ((KeyEvent) -> Boolean)?,
) : Modifier.Node(), KeyEventHandler {

    /**
     * Assigned after construction; while null, the pre-key pass reports every event as not
     * consumed.
     */
    var preKeyEventHandler: ((KeyEvent) -> Boolean)? = null

    override fun onPreKeyEvent(event: KeyEvent): Boolean {
        return preKeyEventHandler?.invoke(event) ?: false
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        return keyEventHandler?.invoke(event) ?: false
    }
}
