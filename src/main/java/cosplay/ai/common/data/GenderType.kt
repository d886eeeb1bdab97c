/*
 * Each gender's ref must match the stored id exactly, letter case included.
 */
package cosplay.ai.common.data

/**
 * The gender chosen for a flow; [ref] is the id the gender step stores.
 */
enum class GenderType(val ref: String) {
    FEMALE("female"),
    MALE("male");

    companion object {
        /** Null for a missing or unknown id. */
        fun mapFromRef(ref: String?): GenderType? = entries.firstOrNull { it.ref == ref }
    }
}
