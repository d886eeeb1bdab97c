/*
 * Carries the one Play Billing purchase that an acknowledge call is to confirm.
 */
package com.elvalia.payboxlib.client.acknowledge

import com.android.billingclient.api.Purchase

data class AcknowledgeRequest(val purchase: Purchase)
