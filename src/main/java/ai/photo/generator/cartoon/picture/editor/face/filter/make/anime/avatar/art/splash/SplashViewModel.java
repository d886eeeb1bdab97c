package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash;

import javax.inject.Inject;

import cosplay.ai.core.base.ui.BaseViewModel;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.s1_2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the splash UI state, which starts as Initial.
 */
public final class SplashViewModel extends BaseViewModel {
    @NotNull
    public final StateFlowImpl uiState = s1_2.a(SplashState.Initial.INSTANCE);

    @Inject
    public SplashViewModel() {
    }
}
