/*
 * Always throws IllegalStateException; its Nothing type lets a caller use it where a value is
 * expected.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash

/** Fails a call made to EventBox before its sender is set. */
object ThrowHelper {
    fun fail(): Nothing =
        throw IllegalStateException("EventBox is not initialized: add EventBoxLibrary to the libraries initialized in Application onCreate().")
}
