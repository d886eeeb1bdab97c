/*
 * Named subclass of DefaultEventLogger with identical behavior.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

class LoggerConfig(isEnabled: Boolean) : DefaultEventLogger(isEnabled)
