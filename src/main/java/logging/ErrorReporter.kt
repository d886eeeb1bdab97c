/*
 * Defines a reporter contract plus a shared holder. The holder's report forwards to listener and
 * does nothing while listener is null.
 */
package logging

/**
 * Receives the errors that the app and its libraries report.
 */
interface ErrorReporter {

    fun report(throwable: Throwable)

    /**
     * By default simply forwards to report.
     */
    fun onError(throwable: Throwable) {
        report(throwable)
    }

    /**
     * The one reporter that the app and its libraries report through; until the app sets it,
     * reports are dropped.
     */
    companion object {
        var listener: ErrorReporter? = null

        /** Where the libraries' log messages go. */
        var logListener: logging2.ErrorListener? = null

        fun report(throwable: Throwable) {
            listener?.report(throwable)
        }
    }
}
