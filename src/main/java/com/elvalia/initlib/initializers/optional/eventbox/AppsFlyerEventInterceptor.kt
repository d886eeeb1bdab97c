/*
 * Copies an event's value and currency entries into AppsFlyer's revenue and currency parameters
 * before the event goes on.
 */
package com.elvalia.initlib.initializers.optional.eventbox

import com.appsflyer.AFInAppEventParameterName
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.interceptor.Interceptor

/** Adds AppsFlyer's revenue and currency parameters to events carrying a value (pro events). */
class AppsFlyerEventInterceptor : Interceptor {
    override suspend fun intercept(builder: EventRequest.EventRequestBuilder): EventRequest.EventRequestBuilder {
        val data = builder.build().eventData
        // A missing or null entry adds nothing; an event with value 4.99 and currency USD also
        // gets REVENUE 4.99 and CURRENCY USD.
        data["value"]?.let { builder.addDataItem(AFInAppEventParameterName.REVENUE to it) }
        data["currency"]?.let { builder.addDataItem(AFInAppEventParameterName.CURRENCY to it) }
        return builder
    }
}
