/*
 * A common parent for the app's view models that adds nothing to ViewModel.
 */
package cosplay.ai.core.base.ui

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
