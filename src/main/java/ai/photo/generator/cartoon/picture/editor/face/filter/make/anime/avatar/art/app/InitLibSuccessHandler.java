/*
 * Implements ErrorListener by passing each log message unchanged to InitLibInitializer.logMessage,
 * with no filtering.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.app;

import logging2.ErrorListener;
import logging2.LogMessage;

public final class InitLibSuccessHandler implements ErrorListener {
    @Override // logging2.ErrorListener
    public final void log(LogMessage logMessage) {
        InitLibInitializer.logMessage(logMessage);
    }
}
