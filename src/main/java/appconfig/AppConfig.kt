package appconfig

/** How this build talks to the in-house backends: isDev picks the development hosts and full logs. */
class AppConfig(val isDev: Boolean = false)
