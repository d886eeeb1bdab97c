/*
 * Assigns App's injected fields, one per method. Each call writes the given value into a single
 * field with no checks, so the calls can come in any order and a null value is stored as it is.
 * The fields are set directly, so they must be reachable from this package.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app.InitLibInitializer;
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.landing.callback.CustomActivityLifecycleCallbacks;
import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.notif.FirebaseUserIdInitializer;
import cosplay.ai.core.event.SubscriptionEventUserProperties;
import prefs.CoreSharedPref;

/**
 * Sets the injected fields of App.
 */
public final class App_MembersInjector {
  /**
   * Stores the callbacks object that tracks the main and splash screens' lifecycle states.
   */
  public static void injectActivityLifecycleCallbacks(App instance, CustomActivityLifecycleCallbacks value) {
    instance.activityLifecycleCallback = value;
  }

  public static void injectInitLibInitializer(App instance, InitLibInitializer value) {
    instance.initLibInitializer = value;
  }

  public static void injectSubscriptionEventUserProperties(App instance, SubscriptionEventUserProperties value) {
    instance.subscriptionEventUserProperties = value;
  }

  public static void injectCoreSharedPref(App instance, CoreSharedPref value) {
    instance.coreSharedPref = value;
  }

  public static void injectFirebaseUserIdInitializer(App instance, FirebaseUserIdInitializer value) {
    instance.firebaseUserIdInitializer = value;
  }
}
