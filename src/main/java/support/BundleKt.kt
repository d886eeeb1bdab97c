/*
 * Reads Parcelables from a Bundle through the class-typed getters on newer Android releases and
 * through the deprecated untyped getters otherwise.
 */
package support

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import java.util.ArrayList

fun <T : Parcelable> Bundle.getParcelableArrayListCompat(key: String?, clazz: Class<out T>): ArrayList<T>? {
    // The check is strictly above TIRAMISU, so API 33 itself takes the deprecated path.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayList(key)
    }
}

fun <T : Parcelable> Bundle.getParcelableCompat(key: String?, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}
