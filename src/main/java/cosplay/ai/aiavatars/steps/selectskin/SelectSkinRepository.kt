/*
 * Holds the skin step's request, whose skinType stays null until it is set.
 */
package cosplay.ai.aiavatars.steps.selectskin

/** What the skin step has gathered for the request the later steps build. */
class SelectSkinRepository {
    val request = SelectSkinRequest()
}

/** The skin type the user picked; null until a skin is confirmed. */
class SelectSkinRequest {
    var skinType: String? = null
}
