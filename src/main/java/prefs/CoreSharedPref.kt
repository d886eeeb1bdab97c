package prefs

import android.content.Context
import android.content.SharedPreferences
import com.elvalia.payboxlib.PayBoxInstance

/**
 * The app's one preferences file.
 */
class CoreSharedPref(applicationContext: Context) {

    val sharedPreferences: SharedPreferences =
        applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val preferences: SharedPreferences
        get() = sharedPreferences

    /**
     * The country that AppCheck last reported, or null before the first report.
     */
    fun getCountryCode(): String? = sharedPreferences.getString(KEY_MY_COUNTRY, null)

    fun getUserId(): String? = sharedPreferences.getString(KEY_USER_ID, null)

    fun setUserId(userId: String) {
        sharedPreferences.edit().putString(KEY_USER_ID, userId).apply()
    }

    /** True until the first session has been reported. */
    var isMyFirstSession: Boolean
        get() = sharedPreferences.getBoolean(KEY_MY_FIRST_SESSION, true)
        set(value) = sharedPreferences.edit().putBoolean(KEY_MY_FIRST_SESSION, value).apply()

    /** Whether the last app check marked this user as a reviewer. */
    fun isReviewer(): Boolean = sharedPreferences.getBoolean(KEY_IS_REVIEWER, false)

    /** Premium only while the purchase server reports an active subscription. */
    fun isPremium(): Boolean = PayBoxInstance.payBox?.subscriptionDataFlow()?.value?.isActive() == true

    companion object {
        const val KEY_IS_REVIEWER = "IS_REVIEWER"
        private const val KEY_MY_FIRST_SESSION = "KEY_MY_FIRST_SESSION"
        private const val PREFS_NAME = "core_shared_pref"
        private const val KEY_USER_ID = "USER_ID"
        private const val KEY_MY_COUNTRY = "KEY_MY_COUNTRY"
    }
}
