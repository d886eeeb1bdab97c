/*
 * Joins an array of name segments into one Path using the default file system.
 */
package androidx.compose.ui.text.android;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class q0_2 {

    public static Path a(String[] paths) {
        return Paths.get("", paths);
    }
}
