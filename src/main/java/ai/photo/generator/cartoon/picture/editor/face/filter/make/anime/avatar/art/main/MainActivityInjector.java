/*
 * Declares the one method the activity component exposes to fill a MainActivity's injected fields.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.main;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}
