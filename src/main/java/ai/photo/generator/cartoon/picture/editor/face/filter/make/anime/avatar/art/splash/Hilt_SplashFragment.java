package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.compose.foundation.text.z_2;
import androidx.lifecycle.ViewModelProvider;

import cosplay.ai.core.base.ui.BaseFragment;

public abstract class Hilt_SplashFragment<VB extends bindings.ViewBinding> extends BaseFragment<VB> implements components.GeneratedComponentManager {
    public volatile managers.ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean disableGetContext;
    public boolean injected = false;
    public managers.FragmentContextWrapper componentContext;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
           synchronized (componentManagerLock) {
             if (componentManager == null) {
               componentManager = new managers.ComponentManager(this);
             }
           }
        }
        return componentManager.generatedComponent();
    }

    public final void injectIfNeeded() {
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = new managers.FragmentContextWrapper(parentContext, this);
            disableGetContext = contexts.ContextHelper.isHiltWrapper(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((SplashFragmentInjector) generatedComponent()).inject((SplashFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final managers.FragmentContextWrapper currentContext = componentContext;

        z_2.b(
          currentContext == null || managers.ComponentManager.unwrap(currentContext) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        injectIfNeeded();
        if (!injected) {
            injected = true;
            ((SplashFragmentInjector) generatedComponent()).inject((SplashFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        injectIfNeeded();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext((new managers.FragmentContextWrapper(layoutInflater, this)));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewmodels.HiltViewModelHelper.createFactory(
          this, super.getDefaultViewModelProviderFactory());
    }
}
