/*
 * Closed set of splash screen states. Each state is a stateless subclass with one shared INSTANCE,
 * so states can be compared by identity. SplashViewModel starts in Initial, and nothing in these
 * classes fixes the order of transitions between them.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash;

import org.jetbrains.annotations.NotNull;

public abstract class SplashState  {
  public static final class Failed extends SplashState {
        @NotNull
        public static final Failed INSTANCE = new Failed();
    }

  public static final class Finished extends SplashState {
        @NotNull
        public static final Finished INSTANCE = new Finished();
    }

  public static final class Idle extends SplashState {
        @NotNull
        public static final Idle INSTANCE = new Idle();
    }

  public static final class Ready extends SplashState {
        @NotNull
        public static final Ready INSTANCE = new Ready();
    }

  public static final class Loading extends SplashState {
        @NotNull
        public static final Loading INSTANCE = new Loading();
    }

  public static final class Initial extends SplashState {
        @NotNull
        public static final Initial INSTANCE = new Initial();
    }
}
