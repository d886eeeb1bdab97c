/*
 * Holds the splash screen state as a MutableStateFlow that starts at SplashState.Initial; the
 * constructor takes no parameters, so injection builds it without dependencies.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash;

import javax.inject.Inject;

import cosplay.ai.core.base.ui.BaseViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class SplashViewModel extends BaseViewModel {
    @NotNull
    public final MutableStateFlow<SplashState> uiState = StateFlowKt.MutableStateFlow(SplashState.Initial.INSTANCE);

    @Inject
    public SplashViewModel() {
    }
}
