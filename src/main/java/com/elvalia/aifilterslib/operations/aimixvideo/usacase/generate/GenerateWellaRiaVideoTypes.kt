/*
 * The request and progress states of a video generation.
 */
package com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate

import com.elvalia.aifilterslib.operations.aimixvideo.usacase.generate.error.GenerateWellaRiaVideoError
import java.io.File

/**
 * The picture of one video generation, uploaded to every upload URL.
 */
class UseCaseRequest(val file: File)

/**
 * Failed carries a typed generation error. CorrelationIdReceived carries the id the server gave
 * the run.
 */
sealed class GenerateState {
    object Started : GenerateState()

    class CorrelationIdReceived(val correlationId: String) : GenerateState()

    class Failed(val error: GenerateWellaRiaVideoError) : GenerateState()
}
