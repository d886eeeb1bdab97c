package cosplay.ai.aieffects.share.viewpager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Suspends until the fragment's lifecycle is destroyed; each time it drops below STARTED the
 * listeners are cancelled.
 */
suspend fun initListenersRoutine(fragment: VideoFragment) {
    fragment.apply {
        // restarts the listeners each time the fragment reaches STARTED
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            startedListenersRoutine(fragment)
        }
    }
}
