/*
 * Result of preparing an eraser run; its one case, Success, holds the context, image id and
 * correlation id.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

import operationcontext.OperationContext

sealed class PrepareEraserResult {

    data class Success(
        val context: OperationContext,
        val imageId: String,
        val correlationID: String
    ) : PrepareEraserResult()
}
