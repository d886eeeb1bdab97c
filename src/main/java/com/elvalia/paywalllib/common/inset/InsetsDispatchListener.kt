/*
 * Caches each window-insets dispatch in InsetsManager, passes it to a callback, and consumes it so
 * that child views receive none.
 */
package com.elvalia.paywalllib.common.inset

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsDispatchListener(private val listener: (WindowInsetsCompat) -> Unit) :
    OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // This is cached first, so later handleInsets calls apply it directly instead of
        // registering a listener.
        InsetsManager.lastInsets = windowInsets
        listener.invoke(windowInsets)
        return WindowInsetsCompat.CONSUMED
    }

}
