package prefs

import android.content.Context
import android.content.SharedPreferences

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

    /**
     * Whether AppCheck marked the user as a reviewer (BaseActivity stores it); false until known.
     */
    fun isReviewer(): Boolean = sharedPreferences.getBoolean(KEY_IS_REVIEWER, false)

    fun getUserId(): String? = sharedPreferences.getString(KEY_USER_ID, null)

    fun setUserId(userId: String) {
        sharedPreferences.edit().putString(KEY_USER_ID, userId).apply()
    }

    companion object {
        private const val PREFS_NAME = "core_shared_pref"
        private const val KEY_USER_ID = "USER_ID"
        private const val KEY_MY_COUNTRY = "KEY_MY_COUNTRY"
        private const val KEY_IS_REVIEWER = "IS_REVIEWER"
    }
}
