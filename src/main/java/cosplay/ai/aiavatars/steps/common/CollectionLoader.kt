/*
 * Picks one FaceSwapCollection for a route by parsing a JSON list with Gson and filtering it by
 * collection id.
 */
package cosplay.ai.aiavatars.steps.common

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection
import cosplay.ai.core.extensions.loadFile
import remoteconfig.RemoteConfigViewModel

/**
 * Finds a route's collection: the remote config value under the route (a JSON list of
 * collections) wins, the bundled "<route>.json" is the fallback. A null id takes the first
 * collection; nothing readable gives null.
 */
object CollectionLoader {

    fun loadCollection(
        context: Context,
        remoteConfig: RemoteConfigViewModel,
        route: String,
        collectionId: String?
    ): FaceSwapCollection? {
        // The TypeToken keeps the list's element type, which a plain List class would lose to
        // erasure.
        val type = object : TypeToken<List<FaceSwapCollection>>() {}.type
        val collections: List<FaceSwapCollection>? = try {
            val remote = remoteConfig.getRemoteValue(route)
            // An empty remote value reads the bundled file directly; a remote value that fails to
            // parse falls back to the file in the catch below.
            Gson().fromJson(if (remote.isEmpty()) loadFile(context, "$route.json") else remote, type)
        } catch (e: Exception) {
            try {
                Gson().fromJson(loadFile(context, "$route.json"), type)
            } catch (e: Exception) {
                null
            }
        }
        // An unknown id gives null; a null id over the list [a, b] gives a.
        return collections?.firstOrNull { collectionId == null || it.collectionId == collectionId }
    }
}
