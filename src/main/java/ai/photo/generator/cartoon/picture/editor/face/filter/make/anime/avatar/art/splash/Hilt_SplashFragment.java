/*
 * Base for the splash fragment that connects it to a per-fragment dependency component and injects
 * the concrete SplashFragment through SplashFragmentInjector. Context wrapping happens once, on
 * the first attach or getContext call, and injection happens once, in whichever onAttach overload
 * runs first. Both onAttach overloads are final here, so subclasses cannot skip the injection
 * step.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;

import cosplay.ai.core.base.ui.BaseFragment;

public abstract class Hilt_SplashFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseFragment<VB, cosplay.ai.core.base.ui.BaseViewModel> implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContext;
    public boolean injected = false;
    public android.content.ContextWrapper componentContext;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
           synchronized (componentManagerLock) {
             if (componentManager == null) {
               componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
             }
           }
        }
        // Delegates to the manager, which holds the component; every call after the first reuses
        // the same manager.
        return componentManager.generatedComponent();
    }

    public final void injectIfNeeded() {
        if (componentContext == null) {
            Context parentContext = super.getContext();
            // Wraps the host context together with this fragment, so code reading getContext
            // reaches the fragment's component rather than the bare activity.
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentContext, this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The platform attach must run first; it sets the host context that injectIfNeeded wraps
        // and that super.getContext returns.
        super.onAttach(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((SplashFragmentInjector) generatedComponent()).injectSplashFragment((SplashFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final android.content.ContextWrapper currentContext = componentContext;

        // currentContext is null on the first attach, so the check passes; after that, the
        // activity must match the one already wrapped.
        Preconditions.checkState(
          currentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(currentContext) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((SplashFragmentInjector) generatedComponent()).injectSplashFragment((SplashFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Without a host context and with the flag off, no wrapper is built or returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Builds the factory from this fragment and the inherited default factory, which it wraps.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
    }
}
