/*
 * Exceptions of applying a filter. ExcessiveUseError lets callers handle excessive use apart from
 * other errors.
 */
package com.elvalia.aifilterslib.operations.alchemyfilters.usecase.applyfilter.error

sealed class AlchemyApplyFilterError(override val message: String?) : Exception(message) {
    class Error(message: String?) : AlchemyApplyFilterError(message)

    class ExcessiveUseError(message: String?) : AlchemyApplyFilterError(message)
}
