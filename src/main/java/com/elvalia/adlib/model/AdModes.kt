/*
 * On and off switches for each ad format the controller is configured with.
 */
package com.elvalia.adlib.model

enum class AdAppOpenMode { ON, OFF }

enum class AdInterstitialMode { ON, OFF }

enum class AdRewardedInterstitialMode { ON, OFF }

enum class AdNativeMode { ON, OFF }

enum class AdBannerMode { ON, OFF }
