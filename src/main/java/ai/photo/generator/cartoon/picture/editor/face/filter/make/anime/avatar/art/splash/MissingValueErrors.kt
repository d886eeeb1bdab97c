/*
 * Its Nothing return lets a caller throw IllegalStateException where a value is expected, for
 * example after ?: on a missing session id.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash

/** Fails a start step that needs a value another library has not provided yet. */
object MissingValueErrors {
    fun raise(): Nothing =
        throw IllegalStateException("EventBox must be initialized before Acquisition: no session id.")
}
