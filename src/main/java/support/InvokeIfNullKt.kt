package support

import bl.a_2

/**
 * Runs block only when value is null; any non-null value does nothing.
 */
fun invokeIfNull(block: a_2, value: Any?) {
    if (value == null) block.invoke()
}
