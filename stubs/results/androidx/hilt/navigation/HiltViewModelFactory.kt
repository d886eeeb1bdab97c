// Stand-in for androidx.hilt:hilt-navigation's HiltViewModelFactory (not in the offline
// repository): the activity's Hilt view model factory around the given delegate.
@file:JvmName("HiltViewModelFactory")

package androidx.hilt.navigation

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

@JvmName("create")
fun HiltViewModelFactory(context: Context, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory {
    var ctx = context
    while (ctx is ContextWrapper) {
        if (ctx is ComponentActivity) return DefaultViewModelFactories.getActivityFactory(ctx, delegateFactory)
        ctx = ctx.baseContext
    }
    throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory but instead found: $context")
}
