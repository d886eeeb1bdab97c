/*
 * The outcome of a cancel request as the repository reports it, with failures as
 * SubscribeEventError.
 */
package com.elvalia.aifilterslib.core.repository.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError

sealed class CancelResult {
    object Success : CancelResult()

    class Failure(val error: SubscribeEventError) : CancelResult()
}
