/*
 * Immutable record of a correlation ID, creation time and untyped context.
 */
package wellaria.generation

data class WellaRiaGenerationEntity(
    val correlationID: String?, val createdAt: Long, val wellaRiaGenerationContext: Any?
)
