/*
 * Reading appConfig before it is assigned throws UninitializedPropertyAccessException.
 */
package appconfig

/** Holds the app's AppConfig, set once at start before any library is initialized. */
object AppConfigProvider {
    lateinit var appConfig: AppConfig
}
