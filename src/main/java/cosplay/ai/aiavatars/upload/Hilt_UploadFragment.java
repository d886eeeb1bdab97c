package cosplay.ai.aiavatars.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.compose.foundation.text.z_2;
import androidx.lifecycle.ViewModelProvider;

import cosplay.ai.core.base.ui.BaseFragment;

public abstract class Hilt_UploadFragment<VB extends x4.a_2> extends BaseFragment<VB> implements kk.b_2 {

    public ik.i_2 componentContext;

    public boolean disableGetContextFix;

    public volatile ik.f_2 componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    // Lazily creates the component manager (double-checked locking) and returns its component.
    @Override
    public final Object e() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ik.f_2(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initInjector();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return hk.a_2.b(this,super.getDefaultViewModelProviderFactory());
    }

    public final void initInjector() {
        if (componentContext == null) {
            componentContext = new ik.i_2(super.getContext(), this);
            disableGetContextFix = fk.a_2.a(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initInjector();
        if (!injected) {
            injected = true;
            UploadFragmentInjector uploadFragmentInjector = (UploadFragmentInjector) e();
            UploadFragment fragment = (UploadFragment) this;
            uploadFragmentInjector.injectUploadFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ik.i_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ik.i_2 wrapper = componentContext;
        z_2
                .b(
                        wrapper == null || ik.f_2.b(wrapper) == activity,
                        "onAttach called multiple times with different Context! "
                                + "Hilt Fragments should not be retained.");
        initInjector();
        if (!injected) {
            injected = true;
            UploadFragmentInjector uploadFragmentInjector = (UploadFragmentInjector) e();
            UploadFragment fragment = (UploadFragment) this;
            uploadFragmentInjector.injectUploadFragment(fragment);
        }
    }
}
