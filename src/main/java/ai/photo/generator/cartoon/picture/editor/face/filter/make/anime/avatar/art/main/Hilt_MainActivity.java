package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import cosplay.ai.core.base.ui.BaseActivity;
import ik.a_2;
import ik.g_2;

public abstract class Hilt_MainActivity extends BaseActivity implements kk.b_2 {
    public g_2 creationExtrasHolder;
    /**
     * Volatile so the double-checked creation below publishes a fully built manager to other
     * threads.
     */
    public volatile a_2 componentManager = null;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MainActivity() {
        addOnContextAvailableListener(new MainActivityInjectionListener(this));
    }

    @Override
    public final Object e() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new a_2(this);
                }
            }
        }
        return this.componentManager.e();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return hk.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras are set up only when the application itself can provide components.
        if (getApplication() instanceof kk.b_2) {
            if (this.componentManager == null) {
                synchronized (this.componentManagerLock) {
                    if (this.componentManager == null) {
                        this.componentManager = new a_2(this);
                    }
                }
            }
            this.creationExtrasHolder = this.componentManager.b();
            // Keeps extras already set on the holder; only an empty slot gets the default extras.
            if (this.creationExtrasHolder.a == null) {
                this.creationExtrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        g_2 viewModelCreationExtrasHolder = this.creationExtrasHolder;
        if (viewModelCreationExtrasHolder != null) {
            // Clears the extras so the holder does not keep them past this activity.
            viewModelCreationExtrasHolder.a = null;
        }
    }
}
