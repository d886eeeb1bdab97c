/*
 * Re-exports four view ids of the app's R as static int fields for Java callers; the class holds
 * only these constants.
 */
package app.resources;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R;

/**
 * View ids, one constant per name, as the generated R assigns them.
 */
public final class ViewIds {
    public static final int imageViewPreview = R.id.imageViewPreview;
    public static final int textViewFolderItemName = R.id.textViewFolderItemName;
    public static final int imageViewRemove = R.id.imageViewRemove;
    public static final int imageViewMediaItem = R.id.imageViewMediaItem;
}
