/*
 * Re-exports two color resource ids of the app's R as JVM static fields for Java callers.
 */
package app.drawables

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R

object ColorIds {
    @JvmField val surveylib_blackStatic = R.color.surveylib_blackStatic
    @JvmField val colorPrimary = R.color.colorPrimary
}
