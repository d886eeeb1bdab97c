package cosplay.ai.core.base.application

import android.app.Application

/**
 * The application class that the app's generated component holder extends.
 */
abstract class BaseApplication : Application()
