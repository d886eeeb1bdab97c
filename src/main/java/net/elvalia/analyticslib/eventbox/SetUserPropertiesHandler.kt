/*
 * Drops some entries from a user-property map and hands the rest to the sender's user data source,
 * suspending until that call returns.
 */
package net.elvalia.analyticslib.eventbox

import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyWhitelist

internal class SetUserPropertiesHandler(
    private val userProperties: Map<String, Any?>,
    private val eventSender: EventSenderImpl
) {

    suspend operator fun invoke() {
        // Listed keys that carry a non-null value are left out.
        val filteredProperties = userProperties.filterNot { entry ->
            UserPropertyWhitelist.whitelist.contains(entry.key) && entry.value != null
        }
        // For example, if "k" is listed, "k" to null is kept and "k" to 5 is dropped; unlisted
        // keys always pass.
        eventSender.userDataSource.setUserProperties(filteredProperties)
    }
}
