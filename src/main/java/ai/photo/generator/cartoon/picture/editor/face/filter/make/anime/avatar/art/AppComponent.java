/*
 * Entry point that fills an App's injected members.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

public interface AppComponent {
  void injectApp(App app);
}
