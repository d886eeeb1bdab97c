package cosplay.ai.core.notification.usecase

import cosplay.ai.core.base.network.NetworkResponse
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModelWrapper
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.CoreSharedPref

class FirebaseNotificationSubUseCase(
    val apiHelper: FirebaseNotificationApiHelper,
    val coreSharedPref: CoreSharedPref
) {

    /**
     * If you need to pass some parameters then you should use this data class
     */
    data class Param(
        val requestBody: FirebaseNotificationRequestModel
    )

    // This is my static API key
    private val API_KEY = "YOUR_API_KEY"

    /**
     * Execute method with [Param]
     *
     * NOTE: We need to use withContext if we are doing long tasks or like API handling
     *
     * USE case of this class
     * We will return [NetworkResponse] to View or ViewModel because we can handle loading, error & success states easily
     * without handling try catch or something else
     */
    suspend fun execute(params: Param) : NetworkResponse<FirebaseNotificationRequestModelWrapper> {
        // Any exception, including network failure inside the call, is caught and mapped to
        // Error("Exception caught"), so callers never see a throw.
        return try {
            // Runs the request and the preference writes on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val response = apiHelper.firebaseNotificationSubs(API_KEY, params.requestBody)
                // Maps the helper result to the same state so each branch returns a
                // NetworkResponse.
                when(response) {
                    is NetworkResponse.Error -> {
                        NetworkResponse.Error(response.message)
                    }
                    is NetworkResponse.Loading -> {
                        NetworkResponse.Loading()
                    }
                    is NetworkResponse.Success -> {

                        // Stores the token the server echoes back under "MY_FCM"; apply() writes
                        // asynchronously, and nothing is stored if the body or token is null.
                        response.data?.data?.push_token?.let { myFCMToken ->
                            coreSharedPref.sharedPreferences.edit().putString("MY_FCM", myFCMToken).apply()
                        }

                        // The user id is saved only when the response includes it.
                        response.data?.data?.user_id?.let { myUserId ->
                            coreSharedPref.setUserId(myUserId)
                        }

                        NetworkResponse.Success(response.data)
                    }
                }
            }
        } catch (e : Exception) {
            // The original exception is only printed; the message returned below is fixed text.
            e.printStackTrace()
            NetworkResponse.Error("Exception caught")
        }
    }

}
