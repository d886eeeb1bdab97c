package shared

import androidx.lifecycle.ViewModel

/**
 * The activity-scoped view model that the avatar steps share; the crop step takes it from the
 * activity so that it lives across the steps.
 */
class StepSharedViewModel : ViewModel()
