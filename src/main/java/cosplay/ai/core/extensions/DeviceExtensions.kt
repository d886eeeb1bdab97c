package cosplay.ai.core.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's Android id, by which the generation server tells the app's installs apart. A plain
 * function: as an extension, Context's own getDeviceId() (the virtual device id) would win.
 */
@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
