/*
 * Wraps one log text string in a data class, so two messages with equal text compare equal.
 */
package logging

data class LogMessage(val message: String)
