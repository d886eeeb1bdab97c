/*
 * Request and state of one face swap: the state goes from Started to either the run's correlation
 * id or a GenerateFaceSwapError.
 */
package com.elvalia.aifilterslib.operations.faceswap.usecase.generate

import com.elvalia.aifilterslib.operations.faceswap.usecase.generate.error.GenerateFaceSwapError
import java.io.File

/**
 * One face swap of imageFile into the effect's collection.
 */
class SuperResUseCase(val effect: Effect, val imageFile: File?) {
    class Effect(val id: String, val effectApiVersion: String?)

    /**
     * Fields of the generation call, e.g. face-swap, effect e1 and file_name me.jpg for imageFile
     * /tmp/me.jpg; only the file name is sent, and it is null when there is no file.
     */
    fun getGenerationRequest(): Map<String, Any?> =
        mapOf("operation_type" to OPERATION_TYPE, "effect_id" to effect.id, "file_name" to imageFile?.name)

    companion object {
        const val OPERATION_TYPE = "face-swap"
    }
}

sealed class GenerateFaceSwapState {
    object Started : GenerateFaceSwapState()

    class CorrelationIdReceived(val correlationId: String) : GenerateFaceSwapState()

    class Failure(val error: GenerateFaceSwapError) : GenerateFaceSwapState()
}
