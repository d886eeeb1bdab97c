/*
 * Maps each flow's step sequence to the name carried in arguments and deep links.
 */
package cosplay.ai.common.data

/**
 * Which steps an avatar flow walks through; [ref] is the name that arguments and deep links carry.
 */
enum class FlowType(val ref: String) {
    SAMPLE("sample"),
    SAMPLE_MULTI("sample_multi"),
    IMAGE_SAMPLE_MULTI("image_sample_multi"),
    GENDER_SAMPLE("gender_sample"),
    GENDER_SKIN_SAMPLE("gender_skin_sample"),
    SKIN_SAMPLE("skin_sample"),
    VIDEO_SAMPLE("video_sample");

    companion object {
        /** Null for a missing or unknown name. */
        fun mapFromRef(ref: String?): FlowType? = entries.firstOrNull { it.ref == ref }
    }
}
