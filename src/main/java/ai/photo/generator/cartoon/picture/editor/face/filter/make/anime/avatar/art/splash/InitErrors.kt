/*
 * Returns Nothing, so a caller can use it after ?: to throw IllegalStateException when the holder
 * is empty.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash

/** Fails the library start when a library ran but left its holder empty. */
object InitErrors {
    fun eventBoxNotInitialized(): Nothing =
        throw IllegalStateException("EventBoxLibrary was initialized but EventBoxHolder holds no event box.")
}
