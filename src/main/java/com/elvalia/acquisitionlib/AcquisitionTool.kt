/*
 * Concrete configs for the referrer and AppsFlyer tools, plus the tool selector.
 */
package com.elvalia.acquisitionlib

object AcquisitionTool {
    class Referrer : AcquisitionTools.ReferrerTool()
    /**
     * Passes devKey on to AppsFlyerConfig.
     */
    class AppsFlyer(devKey: String) : AcquisitionTools.AppsFlyerConfig(devKey)
}

/** Which tool answers for the install source. */
enum class AcquisitionToolType { REFERRER, APPS_FLYER }
