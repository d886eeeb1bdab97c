/*
 * Sends each log message to a FilteredLogger built from the enabled flag, then to the optional
 * next listener, in that order.
 */
package logging2

class CompositeLogger(
    enabled: Boolean,
    private val next: ErrorListener?,
) : ErrorListener {
    /**
     * Fixed at construction with one or two entries, and the filtered logger always comes first.
     */
    private val loggers = mutableListOf<ErrorListener>().apply {
        add(FilteredLogger(enabled))
        next?.let {
            add(it)
        }
    }

    // Every logger receives its own copy of the message.
    override fun log(loggingMessage: LogMessage) {
        loggers.forEach {

            when (loggingMessage) {
                is LogMessage.ErrorMessage -> {
                    // Concatenating "" turns a null error message into the text "null", so an
                    // ErrorMessage(null, e) reaches listeners as "null".
                    val updatedLogMessage = LogMessage.ErrorMessage(
                        loggingMessage.message + "",
                        loggingMessage.error
                    )

                    it.log(updatedLogMessage)
                }
                is LogMessage.InfoMessage -> {
                    val updatedLogMessage = LogMessage.InfoMessage(
                        loggingMessage.message + ""
                    )

                    it.log(updatedLogMessage)
                }
            }
        }
    }
}
