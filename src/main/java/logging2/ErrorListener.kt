/*
 * Contract for receiving the libraries' structured log messages.
 */
package logging2

interface ErrorListener {
    fun log(loggingMessage: LogMessage)
}
