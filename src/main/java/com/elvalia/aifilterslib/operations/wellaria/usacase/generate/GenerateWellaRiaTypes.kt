/*
 * Request and status of one style generation. The request also carries a log tag. The status goes
 * from Started to either the run's correlation id or a GenerateWellaRiaError.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import java.io.File

/**
 * The pictures of one style generation; each goes to the upload URLs at its index.
 */
class GenerateWellaRiaStyleUseCaseRequest(val images: List<File>, val logTag: String)

sealed class GenerateWellaRiaStatus {
    object Started : GenerateWellaRiaStatus()

    class Correlation(val correlationId: String) : GenerateWellaRiaStatus()

    class Failure(val error: GenerateWellaRiaError) : GenerateWellaRiaStatus()
}
