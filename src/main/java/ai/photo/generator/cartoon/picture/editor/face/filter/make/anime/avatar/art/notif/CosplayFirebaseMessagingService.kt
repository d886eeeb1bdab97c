/*
 * Turns incoming Firebase push messages into local notifications that open LandingAc, and
 * registers each refreshed push token with the backend. onMessageReceived builds the text and a
 * launch intent, then hands them to the injected NotificationHelper. onNewToken saves the token
 * under the "MY_FCM" preference key, which FirebaseUserIdInitializer also reads. It then launches
 * a subscription request on the service's own coroutine scope, and onDestroy cancels that scope.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.LandingAc
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.firebase.messaging.RemoteMessage
import cosplay.ai.core.extensions.getPackageId
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelper
import cosplay.ai.core.notification.usecase.FirebaseNotificationSubUseCase
import dagger.hilt.android.AndroidEntryPoint
import notifications.NotificationHelper
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import prefs.CoreSharedPref

@AndroidEntryPoint
class CosplayFirebaseMessagingService : Hilt_CosplayFirebaseMessagingService() {

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var coreSharedPref: CoreSharedPref

    @Inject
    lateinit var apiHelper: FirebaseNotificationApiHelper

    /**
     * SupervisorJob keeps one failed launch from cancelling other launches. The field is nullable
     * so that once onDestroy clears it, later `scope?.launch` calls do nothing.
     */
    private var scope: CoroutineScope? = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onDestroy() {
        scope?.cancel()
        scope = null
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // The data payload is read from the keys "body", "title" and "link".
        var messageBody: String? = message.data["body"]
        var messageTitle: String? = message.data["title"]
        val messageUrl = message.data["link"]

        // Notification payload values take precedence over the data payload
        if (message.notification?.body?.isNotEmpty() == true) {
            messageBody = message.notification?.body
        }

        if (message.notification?.title?.isNotEmpty() == true) {
            messageTitle = message.notification?.title
        }

        // A notification is posted only when both title and body are non-null. For example, a
        // data-only message with "body" but no "title" shows nothing.
        if (messageBody != null && messageTitle != null) {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                setClass(applicationContext, LandingAc::class.java)
                addCategory(Intent.CATEGORY_BROWSABLE)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                messageUrl?.let {
                    // The link becomes the intent's data URI, so LandingAc receives it along with
                    // the "body" extra.
                    data = Uri.parse(messageUrl)
                }
                putExtra("body", messageBody)
            }

            // Android 12 (S) and later require a mutability flag, so FLAG_IMMUTABLE is added
            // there. Older versions use FLAG_ONE_SHOT instead.
            val pendingIntentFlags = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            }

            // Request code 0 together with FLAG_UPDATE_CURRENT means a matching existing
            // PendingIntent has its extras replaced by this message's body.
            notificationHelper.notify(
                channelId = application.resources.getString(R.string.notification_channelid),
                channelName = application.resources.getString(R.string.notification_channelname),
                contentTitle = messageTitle,
                contentText = messageBody,
                pendingIntent = PendingIntent.getActivity(application, 0, intent, pendingIntentFlags)
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // FirebaseUserIdInitializer checks this stored token before it re-subscribes under a
        // changed user id.
        coreSharedPref.sharedPreferences.edit().putString(
            "MY_FCM",
            token
        ).apply()

        scope?.launch {
            // first() reads the current user id once. If it is null, a random UUID is generated
            // and saved as the user id instead.
            val userId = EventBox.getUserId().first()
            val key = userId ?: UUID.randomUUID().toString()

            coreSharedPref.setUserId(key)

            // The subscription pairs that id with the new token and the app's package id.
            FirebaseNotificationSubUseCase(
                apiHelper = apiHelper,
                coreSharedPref = coreSharedPref
            ).execute(
                FirebaseNotificationSubUseCase.Param(
                    FirebaseNotificationRequestModel(
                        user_id = key,
                        push_token = token,
                        app_id = application.getPackageId()
                    )
                )
            )
        }
    }
}
