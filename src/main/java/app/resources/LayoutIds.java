/*
 * Re-exports one layout id of the app's R as a static field; the class holds nothing else.
 */
package app.resources;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R;

/**
 * Layout resource ids, one constant per name, as the generated R assigns them.
 */
public final class LayoutIds {
    public static final int view_gallery_lib_folders_item = R.layout.view_gallery_lib_folders_item;
}
