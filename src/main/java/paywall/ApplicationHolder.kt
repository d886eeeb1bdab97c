package paywall

import android.app.Application
import javax.inject.Inject

/**
 * Injectable wrapper so the Application can be supplied through dependency injection.
 */
class ApplicationHolder @Inject constructor(val application: Application)
