/*
 * Contract for filling a SplashAc's injected fields.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

public interface SplashAcInjector {

  void injectSplashAc(SplashAc splashAc);
}
