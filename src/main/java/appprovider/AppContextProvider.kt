/*
 * Static accessor that returns the Application held by an AppContextModule, unchanged.
 */
package appprovider

import android.app.Application
import appmodule.AppContextModule

object AppContextProvider {
    @JvmStatic
    fun provideApplication(module: AppContextModule): Application = module.application
}
