/*
 * Request and status of one flux generation. The status goes from Started to either the run's
 * correlation id or a GenerateFluxError. The request's version, JSON data, event parameters and
 * file may each be null.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate

import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import java.io.File

/**
 * One flux generation: numberOfImages pictures of the given edit, made from file.
 */
class SuperResUseCase(
    val edit: String,
    val version: String?,
    val numberOfImages: Int,
    val jsonData: String?,
    val eventParams: Map<String, Any?>?,
    val file: File?
)

sealed class GenerateFluxStatus {
    object Started : GenerateFluxStatus()

    class CorrelationId(val correlationId: String) : GenerateFluxStatus()

    class Failure(val error: GenerateFluxError) : GenerateFluxStatus()
}
