package logging2

class FilteredLogger(
    private val enabled: Boolean,
) : ErrorListener {
    override fun log(loggingMessage: LogMessage) {

        // When disabled every message is dropped.
        if (enabled.not()) {
            return
        }

        // The message parts are only read; nothing is written out here.
        when (loggingMessage) {
            is LogMessage.ErrorMessage -> {
                // Reading these properties has no visible effect; an ErrorMessage with a null
                // message is accepted.
                loggingMessage.message
                loggingMessage.error.message
            }
            is LogMessage.InfoMessage -> {
                loggingMessage.message
            }
        }
    }
}
