package cosplay.ai.gallery

import cosplay.ai.core.base.ui.BaseViewModel
import javax.inject.Inject

/**
 * View model of the gallery screen (the DI's `gallery.c`); it takes nothing from the DI.
 */
class GalleryViewModel @Inject constructor() : BaseViewModel()
