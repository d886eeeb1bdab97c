/*
 * Splash-screen view model that starts two coroutines in viewModelScope when it is created. One
 * collects the analytics user-id flow and passes each id to the Facebook AppEventsLogger, ignoring
 * any exception. The other stores the first value of the PayBox subscription flow in
 * subscriptionData.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash

import androidx.lifecycle.viewModelScope
import com.facebook.appevents.AppEventsLogger
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import cosplay.ai.core.base.ui.BaseViewModel
import cosplay.ai.core.event.facebook.FacebookEventSender
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox

@HiltViewModel
class SplashActivityViewModel @Inject constructor(
    private val facebookEventSender: FacebookEventSender
) : BaseViewModel() {

    /**
     * Stays null until the first subscription value arrives, so readers must handle null.
     */
    var subscriptionData: SubscriptionData? = null

    init {
        viewModelScope.launch {
            val userId = EventBox.getUserId()
            // collectLatest keeps running for the view model's lifetime, so later id changes are
            // forwarded as well.
            userId.collectLatest { userIdString ->
                try {
                    AppEventsLogger.setUserID(userIdString)
                } catch (ignored: Exception) {
                }
            }
        }

        viewModelScope.launch {
            subscriptionData = PayBoxInstance.subscriptionDataFlow().first()
        }
    }
}
