package cosplay.ai.core.webview

import cosplay.ai.core.base.ui.BaseViewModel
import javax.inject.Inject

/**
 * View model of the web view screens (the DI's `core.webview.h`); it takes nothing from the DI.
 */
class WebViewViewModel @Inject constructor() : BaseViewModel()
