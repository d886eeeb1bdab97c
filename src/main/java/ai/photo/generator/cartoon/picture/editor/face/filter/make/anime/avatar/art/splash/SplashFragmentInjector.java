package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash;

public interface SplashFragmentInjector  {
    public void injectSplashFragment(SplashFragment splashFragment);
}
