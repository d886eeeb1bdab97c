/*
 * Records a generation with an optional correlation ID and an untyped context.
 */
package flux

data class FluxGenerationEntity(
    val correlationID: String?,
    val createdAt: Long,
    val fluxGenerationContext: Any?
)
