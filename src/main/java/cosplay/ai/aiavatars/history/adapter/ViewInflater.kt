package cosplay.ai.aiavatars.history.adapter

import adapterdelegate.DelegateAdapter as Adapter
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Uses the parent's context so inflated rows get its theme and resources.
 */
fun Adapter<*>.inflaterFrom(parent: ViewGroup): LayoutInflater {
    return LayoutInflater.from(parent.context)
}
