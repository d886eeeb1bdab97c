/*
 * Open base configs that the concrete tool classes extend.
 */
package com.elvalia.acquisitionlib

/** The sources an install can be attributed from. */
object AcquisitionTools {
    open class ReferrerTool
    open class AppsFlyerConfig(val devKey: String)
}
