package logging2

/**
 * Receives the library's log messages; implementations decide where they go.
 */
interface ErrorListener {
    fun log(loggingMessage: LogMessage)
}
