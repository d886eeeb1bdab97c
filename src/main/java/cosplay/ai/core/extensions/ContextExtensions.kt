/*
 * Small helpers for contexts, fragments and coroutines. The package info and install source
 * helpers pick their API by SDK level. ConnectivityUtils and Fragment.isConnected route through
 * Context.isNetworkAvailable. Also here: string lookup by resource name, fragment transactions
 * added to the back stack, and a delayed launch.
 */
package cosplay.ai.core.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun Context.getPackageId(): String = packageName

fun PackageManager.getPackageInfoCorrect(packageName: String): PackageInfo {
    // API 33 added the flags-object overload; older levels use the deprecated int form, and both
    // ask for no flags.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, 0)
    }
}

/**
 * Whether the device has a network that reaches the internet.
 */
fun Context.isNetworkAvailable(): Boolean {
    // This is a hard cast, so a null service throws here instead of returning false.
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

fun Fragment.isConnected(): Boolean = requireContext().isNetworkAvailable()

object ConnectivityUtils {
    fun isConnected(context: Context): Boolean = context.isNetworkAvailable()

    /**
     * Where the app was installed from: the given installer package or, without one, the
     * installer the package manager records; null for a sideloaded app.
     */
    fun getSource(context: Context, installSource: String?): String? =
        installSource ?: @Suppress("DEPRECATION") context.packageManager.getInstallerPackageName(context.packageName)
}

/** The package that installed this app, or null when it was not installed from a store. */
val Context.installSource: String?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.getInstallSourceInfo(packageName).installingPackageName
    } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(packageName)
    }

fun Context.openNetworkSettings() {
    // NEW_TASK lets a context that is not an activity start the settings screen.
    startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * The string resource named [name] in this app, or null when there is none.
 */
fun Context.getStringResourceByName(name: String): String? {
    // getIdentifier returns 0 when no string of that name exists, which is mapped to null instead
    // of letting getString throw.
    val id = resources.getIdentifier(name, "string", packageName)
    return if (id == 0) null else getString(id)
}

fun Context.getStringByName(name: String): String? = getStringResourceByName(name)

fun FragmentManager.showFragment(fragment: Fragment, containerId: Int, tag: String) {
    // add keeps the current fragment underneath. The tag names both the fragment and its
    // back-stack entry, so back undoes the add.
    beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commit()
}

fun FragmentManager.replaceFragment(fragment: Fragment, containerId: Int, tag: String) {
    // replace removes what the container held, and back restores it; commit is asynchronous, so
    // the fragment appears only when the transaction runs.
    beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit()
}

fun CoroutineScope.launchDelayed(delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job {
    // The delay can be cancelled: cancelling the returned job before the time passes means block
    // never runs.
    return launch {
        delay(delayMillis)
        block()
    }
}
