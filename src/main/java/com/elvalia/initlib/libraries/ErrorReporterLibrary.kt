/*
 * Both reporters may be null, logReporter by default; CoreLibrary is initialized first.
 */
package com.elvalia.initlib.libraries

import logging.ErrorReporter
import logging2.ErrorListener

/** The reporters the libraries send their errors and log messages to. */
class ErrorReporterLibrary(
    val errorReporter: ErrorReporter?,
    val logReporter: ErrorListener? = null
) : Library() {
    override fun dependencies(): List<Class<out Library>> = listOf(CoreLibrary::class.java)
}
