/*
 * Keeps the backend push subscription in step with the analytics user id. observeUserId collects
 * EventBox's user id stream on an IO coroutine that no caller can cancel. It re-subscribes only
 * when the emitted id differs from the stored one and a push token has already been saved under
 * "MY_FCM". Each call starts another independent collector.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif

import android.app.Application
import cosplay.ai.core.extensions.getPackageId
import cosplay.ai.core.extensions.isNotNullOrEmpty
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelper
import cosplay.ai.core.notification.usecase.FirebaseNotificationSubUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import prefs.CoreSharedPref

class FirebaseUserIdInitializer(
    private val application: Application,
    private val coreSharedPref: CoreSharedPref,
    private val apiHelper: FirebaseNotificationApiHelper
) {

    fun observeUserId() {
        CoroutineScope(Dispatchers.IO).launch {
            // collectLatest cancels an unfinished block when a newer id is emitted, so only the
            // latest id finishes its request.
            EventBox.getUserId().collectLatest { newUserId ->
                if (newUserId != coreSharedPref.getUserId() && coreSharedPref.sharedPreferences.getString(
                        "MY_FCM",
                        null
                    ).isNotNullOrEmpty()
                ) {
                    // The id is stored before the request, so a repeated emission of the same id
                    // fails the first check and sends nothing again.
                    coreSharedPref.setUserId(newUserId)

                    FirebaseNotificationSubUseCase(
                        apiHelper = apiHelper,
                        coreSharedPref = coreSharedPref
                    ).execute(
                        FirebaseNotificationSubUseCase.Param(
                            FirebaseNotificationRequestModel(
                                user_id = newUserId,
                                push_token = coreSharedPref.sharedPreferences.getString(
                                    "MY_FCM",
                                    null
                                ) ?: "",
                                app_id = application.getPackageId()
                            )
                        )
                    )
                }
            }
        }
    }
}
