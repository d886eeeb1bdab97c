package cosplay.ai.aiavatars.common.data.model.common

import cosplay.ai.aiavatars.common.data.model.faceswap.collection.FaceSwapCollection

/** The upload step's argument for a new pack made like this stored one. */
fun UploadArgument.toUploadArgBase(): UploadBaseArg = UploadBaseArg(
    route = route,
    faceSwapCollection = faceSwapCollection ?: collectionId?.let { FaceSwapCollection(route, it) }
)
