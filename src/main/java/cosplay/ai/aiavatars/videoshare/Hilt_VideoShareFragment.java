/*
 * Supplies VideoShareFragment's Hilt setup. The first attach wraps the base context into
 * componentContext, lazily builds a FragmentComponentManager and triggers injection once.
 * getContext, initInjector and both onAttach overloads share componentContext,
 * disableGetContextFix and injected. getContext builds the wrapper on demand through initInjector.
 * Layout inflation and default view-model creation are also routed through the fragment's
 * component.
 */
package cosplay.ai.aiavatars.videoshare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import cosplay.ai.core.base.ui.BaseFragment;
import cosplay.ai.core.base.ui.BaseViewModel;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Both type parameters stay open, but onAttach casts this to VideoShareFragment, so any concrete
 * subclass must be one.
 */
public abstract class Hilt_VideoShareFragment<VB extends ViewBinding, VM extends BaseViewModel> extends BaseFragment<VB, VM> implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;

    /**
     * Stays false until initInjector reads it from the host context, which makes getContext return
     * null for a fragment that has never been attached.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    // Lazily creates the component manager (double-checked locking) and returns its component.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A null base context with the fix enabled means the fragment is detached, so null is
        // returned instead of a stale wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initInjector();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the superclass factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initInjector() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initInjector();
        // injected is flipped before the call, so an exception thrown during injection still
        // counts as done and is not retried on the next attach.
        if (!injected) {
            injected = true;
            VideoShareInjector videoShareInjector = (VideoShareInjector) generatedComponent();
            VideoShareFragment fragment = (VideoShareFragment) this;
            videoShareInjector.injectVideoShareFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater rather than changing it, so the host's own inflater keeps its
        // original context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Guards against reusing one fragment across activities: an existing wrapper must resolve
        // to the activity now attaching.
        Preconditions
                .checkState(
                        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! "
                                + "Hilt Fragments should not be retained.");
        initInjector();
        if (!injected) {
            injected = true;
            VideoShareInjector videoShareInjector = (VideoShareInjector) generatedComponent();
            VideoShareFragment fragment = (VideoShareFragment) this;
            videoShareInjector.injectVideoShareFragment();
        }
    }
}
