/*
 * Maps each app check data emission to its country, so the flow emits, possibly null, whenever
 * that data does.
 */
package com.elvalia.initlib.initializers.optional.paybox

import com.elvalia.appchecklib.AppCheck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The country of this install, as the app check answers it. */
class PayBoxCountryInfoProvider {
    fun getCountryInfoProvider(): Flow<String?> = AppCheck.getAppCheckData().map { it.country }
}
