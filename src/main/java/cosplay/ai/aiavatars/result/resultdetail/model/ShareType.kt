/*
 * Maps a pack's share type string to an enum value.
 */
package cosplay.ai.aiavatars.result.resultdetail.model

/** How a pack's pictures are shown: plain, or with the weight of each person (mixed packs). */
enum class ShareType(val ref: String) {
    DEFAULT("default"),
    PEOPLE_WEIGHTS("peopleWeights");

    companion object {
        /**
         * Matching is exact and case-sensitive: peopleWeights gives PEOPLE_WEIGHTS, while
         * PeopleWeights or null gives DEFAULT.
         */
        fun mapFromRef(ref: String?): ShareType = entries.firstOrNull { it.ref == ref } ?: DEFAULT
    }
}
