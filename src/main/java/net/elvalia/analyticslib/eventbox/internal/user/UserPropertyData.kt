/*
 * Wraps a property map, which may be null, for a tool action.
 */
package net.elvalia.analyticslib.eventbox.internal.user

class UserPropertyData(val properties: Map<String, Any?>?)
