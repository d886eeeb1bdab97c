package cosplay.ai.aiavatars.steps.common.model

import com.elvalia.gallerylib.ui.common.data.MediaUriData

/** A picture picked for a person: the id its saved copy was made under, and its gallery item. */
data class MediaUriDataViewData(
    val imageId: Int,
    val mediaUriData: MediaUriData?
)
