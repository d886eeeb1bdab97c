/*
 * Returns the Application held by an AppModule after passing it through k_2.c and a_2.b.
 */
package app.inject;

import android.app.Application;

import androidx.appcompat.widget.k_2;

import dagger.internal.c_2;

import jk.AppModule;

public final class ApplicationFactory implements c_2 {
  public static Application provideApplication(AppModule paramAppModule) {
    Application application = k_2.c(paramAppModule.application);
    // This call's result is unused; the method returns the value from k_2.c.
    androidx.compose.animation.core.a_2.b(application);
    return application;
  }
}
