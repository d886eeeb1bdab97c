/*
 * Declares the one method the activity component exposes to fill a LandingAc's injected fields.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

public interface LandingActivityInjector {
    void inject(LandingAc activity);
}
