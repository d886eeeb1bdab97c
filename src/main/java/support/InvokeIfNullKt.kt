/*
 * Runs block only when value is null; a non-null value does nothing.
 */
package support

fun invokeIfNull(block: () -> Unit, value: Any?) {
    if (value == null) block.invoke()
}
