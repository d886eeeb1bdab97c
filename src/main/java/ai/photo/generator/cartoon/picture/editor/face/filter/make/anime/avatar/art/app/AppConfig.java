/*
 * Holds one boolean, initAddLib, which starts as true, and compares configs by value. Two configs
 * are equal exactly when their flags match, and hashCode uses Boolean.hashCode so equal configs
 * hash alike.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app;

import org.jetbrains.annotations.NotNull;

public final class AppConfig {
    public boolean initAddLib = true;

    public AppConfig() {
        // Passes 0 to the int constructor; for any int given there, initAddLib keeps its initial
        // value true.
        this(0);
    }

    public AppConfig(int flags) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppConfig)) {
            return false;
        }
        return this.initAddLib == ((AppConfig) obj).initAddLib;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.initAddLib);
    }

    @Override
    @NotNull
    public final String toString() {
        return "AppConfig(initAddLib=" + this.initAddLib + ")";
    }
}
