/*
 * Holds a video generation record's correlation id, creation timestamp and untyped context.
 */
package wellaria.entity

data class
WellaRiaVideoGenerationEntity(
    val correlationID: String?,
    val createdAt: Long,
    val wellaRiaVideoGenerationContext: Any?
)
