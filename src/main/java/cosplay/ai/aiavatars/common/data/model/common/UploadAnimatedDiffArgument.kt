/*
 * Carries an animate-diff upload's purchase, pictures, gender, route, products and skin; it is
 * Parcelable so it can travel in a Bundle.
 */
package cosplay.ai.aiavatars.common.data.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import cosplay.ai.common.data.SelectedPicture

@Parcelize
data class UploadAnimatedDiffArgument(
    val productType: String?,
    val invoiceToken: String?,
    val imageList: List<SelectedPicture>?,
    val genderType: String?,
    val route: String?,
    val animateDiffProducts: List<String>?,
    val skinType: String?
) : Parcelable
