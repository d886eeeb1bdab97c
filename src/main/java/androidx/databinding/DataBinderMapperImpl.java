/*
 * Registers the app's mapper and the dialogs library's mapper; the merged mapper then resolves
 * each layout through whichever registered mapper knows it.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; data binding's compiler generates it in the
 * app, listing the mappers of the modules whose layouts use data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.DataBinderMapperImpl());
    addMapper(new com.elvalia.dialogslib.DataBinderMapperImpl());
  }
}
