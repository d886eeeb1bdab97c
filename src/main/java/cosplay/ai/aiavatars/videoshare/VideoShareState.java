/*
 * Defines five stateless nested video-share states, each exposed as a shared INSTANCE. None of
 * them override equals, so any instance created with new differs from INSTANCE. Use instanceof, or
 * INSTANCE everywhere, to keep comparisons correct.
 */
package cosplay.ai.aiavatars.videoshare;

import org.jetbrains.annotations.NotNull;

public abstract class VideoShareState {

  public static final class IdleState extends VideoShareState {
    @NotNull
    public static final VideoShareState.IdleState INSTANCE = new VideoShareState.IdleState();
  }

  public static final class LoadingState extends VideoShareState {
    @NotNull
    public static final VideoShareState.LoadingState INSTANCE = new VideoShareState.LoadingState();
  }

  public static final class ReadyState extends VideoShareState {
    @NotNull
    public static final VideoShareState.ReadyState INSTANCE = new VideoShareState.ReadyState();
  }

  public static final class ErrorState extends VideoShareState {
    @NotNull
    public static final VideoShareState.ErrorState INSTANCE = new VideoShareState.ErrorState();
  }

  public static final class EmptyState extends VideoShareState {
    @NotNull
    public static final VideoShareState.EmptyState INSTANCE = new VideoShareState.EmptyState();
  }
}
