/*
 * Wraps a numbered SwitchingProvider for the given component in Dagger's DoubleCheck, so each
 * provider made here creates its value once and then returns it on every later get.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

/**
 * Holds the component's provider factory and a string-builder helper.
 */
public final class CallbackAdapter {
    public static <T> dagger.internal.Provider<T> createProvider(AppComponentImpl componentImpl, int providerId) {
        return dagger.internal.DoubleCheck.provider(new AppComponentImpl.SwitchingProvider<T>(componentImpl, providerId));
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
