/*
 * Base for the onboarding step fragment, a plain Fragment, that ties it to a per-fragment
 * dependency component. Attaching wraps the host context once, then calls the component's
 * no-argument inject through OnboardingStepInjector once, so the fragment object itself is never
 * passed in. getContext and layout inflation hand out that wrapper, and the ViewModel factory is
 * built on top of the inherited default.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_OnboardingStepFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContext;
    public boolean injected = false;
    public android.content.ContextWrapper componentContext;

    @Override
    public final Object generatedComponent() {
        // The outer null check skips the lock once the manager exists; the inner one, inside the
        // lock, stops two racing threads from each creating a manager.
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
        // A non-null wrapper marks setup as done, so later calls from onAttach or getContext do
        // nothing here.
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentContext, this);
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        // Guards the single injection, since the fragment library also calls onAttach(Activity)
        // from onAttach(Context) for the same attach.
        if (!injected) {
            injected = true;
            OnboardingStepInjector injector = (OnboardingStepInjector) generatedComponent();
            OnboardingStepFragment fragment = (OnboardingStepFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final android.content.ContextWrapper currentContext = componentContext;

        // Compares the activity behind the existing wrapper with the new one; a mismatch means a
        // retained instance was re-attached elsewhere, and the call throws.
        Preconditions.checkState(
          currentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(currentContext) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        injectIfNeeded();
        if (!injected) {
            injected = true;
            OnboardingStepInjector injector = (OnboardingStepInjector) generatedComponent();
            OnboardingStepFragment fragment = (OnboardingStepFragment) this;
            injector.inject();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while super has no context, unless the flag read in injectIfNeeded disables
        // that check.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater's context is a wrapper over the original inflater's context, bound
        // to this fragment.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
    }
}
