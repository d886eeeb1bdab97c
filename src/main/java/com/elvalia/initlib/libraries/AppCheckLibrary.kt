/*
 * Carries an AppCheckConfig, two flags off by default and a required error callback; CoreLibrary
 * and EventBoxLibrary come first.
 */
package com.elvalia.initlib.libraries

import com.elvalia.appchecklib.AppCheckConfig

/** useNoOp keeps the check off the network; enabled turns on its debug logging. */
class AppCheckLibrary(
    val appCheckConfig: AppCheckConfig,
    val useNoOp: Boolean = false,
    val enabled: Boolean = false,
    val errorCallBack: (Throwable) -> Unit
) : Library() {
    override fun dependencies(): List<Class<out Library>> =
        listOf(CoreLibrary::class.java, EventBoxLibrary::class.java)
}
