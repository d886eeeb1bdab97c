/*
 * Base for the onboarding fragment that ties it to a per-fragment dependency component. On attach
 * it wraps the host context once, then injects the concrete OnboardingFragment through
 * OnboardingFragmentInjector once. getContext returns that wrapper and layout inflation is rebased
 * on it, so lookups from views reach the component. ViewModels come from a factory built over the
 * inherited default.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;

import cosplay.ai.core.base.ui.BaseFragment;

public abstract class Hilt_OnboardingFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseFragment<VB, cosplay.ai.core.base.ui.BaseViewModel> implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Created lazily by generatedComponent under double-checked locking; volatile lets threads
     * that skip the lock see the fully built manager.
     */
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
        return componentManager.generatedComponent();
    }

    public final void injectIfNeeded() {
        if (componentContext == null) {
            // Uses super.getContext() because this class's getContext calls injectIfNeeded, which
            // would recurse while the wrapper is still null.
            Context parentContext = super.getContext();
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentContext, this);
            // Read once, together with the wrapper; when true, getContext skips its null check and
            // keeps returning the stored wrapper after the host context is gone.
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        // The platform attach runs first so the host context exists when injectIfNeeded wraps it.
        // This method is not final, so an override must call super or injection never happens.
        super.onAttach(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((OnboardingFragmentInjector) generatedComponent()).injectOnboardingFragment((OnboardingFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final android.content.ContextWrapper currentContext = componentContext;

        // Rejects an attach to a different activity than the one the existing wrapper was built
        // on; on a first attach there is no wrapper yet and the check passes.
        Preconditions.checkState(
          currentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(currentContext) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((OnboardingFragmentInjector) generatedComponent()).injectOnboardingFragment((OnboardingFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Before attach or after detach, returns null instead of a wrapper unless the flag turned
        // that check off.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
    }
}
