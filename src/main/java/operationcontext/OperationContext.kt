package operationcontext

import java.io.File

/**
 * The operation a picture was prepared for on the server, and the picture itself.
 */
data class OperationContext(val operationType: String, val file: File)
