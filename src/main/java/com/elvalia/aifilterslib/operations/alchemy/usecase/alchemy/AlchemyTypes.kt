/*
 * Request with an image file, and the result of an alchemy run: a URL or an error.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy

import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError
import java.io.File

class AlchemyRequest(val file: File)

sealed class AlchemyResult {
    class Success(val alchemyUrl: String) : AlchemyResult()

    class Error(val error: AlchemyError) : AlchemyResult()
}
