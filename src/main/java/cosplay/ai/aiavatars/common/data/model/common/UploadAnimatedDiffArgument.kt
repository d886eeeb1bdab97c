package cosplay.ai.aiavatars.common.data.model.common

import cosplay.ai.common.data.SelectedPicture

data class UploadAnimatedDiffArgument(
    val productType: String?,
    val invoiceToken: String?,
    val imageList: List<SelectedPicture>?,
    val genderType: String?,
    val route: String?,
    val animateDiffProducts: List<String>?,
    val skinType: String?
)
