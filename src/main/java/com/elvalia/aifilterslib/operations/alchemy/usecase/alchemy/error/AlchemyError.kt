/*
 * Alchemy run exception carrying only a message.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error

sealed class AlchemyError(override val message: String?) : Exception(message) {
    class Error(message: String?) : AlchemyError(message)
}
