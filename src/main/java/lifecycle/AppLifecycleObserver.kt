/*
 * Runs the given callback on every onStart of whichever lifecycle owner it is added to.
 */
package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Calls [onForeground] each time the app comes to the foreground. */
class AppLifecycleObserver(private val onForeground: () -> Unit) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) = onForeground()
}
