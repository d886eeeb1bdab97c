/*
 * Two kinds of log entry: errors pair nullable text with a throwable, and info text is non-null.
 */
package logging2

sealed class LogMessage(message: String?) {

    abstract val message: String?

    data class ErrorMessage(
        override val message: String?,
        val error: Throwable,
    ) : LogMessage(message)

    data class InfoMessage(
        override val message: String,
    ) : LogMessage(message)
}
