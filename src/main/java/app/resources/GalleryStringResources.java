/*
 * Re-exports five string ids from resources.R as static int fields under the same names. The class
 * only carries these fields.
 */
package app.resources;

import resources.R;

/**
 * The string resources of the gallery's permission prompt, under the names its views read.
 */
public final class GalleryStringResources {
    public static final int gallerylib_access_to_photos = R.string.gallerylib_access_to_photos;
    public static final int gallerylib_storage_permission_required_allow = R.string.gallerylib_storage_permission_required_allow;
    public static final int gallerylib_allow_access = R.string.gallerylib_allow_access;
    public static final int gallerylib_storage_permission_required_go_to_app_settings = R.string.gallerylib_storage_permission_required_go_to_app_settings;
    public static final int gallerylib_go_to_settings = R.string.gallerylib_go_to_settings;

    /**
     * Private, so the class cannot be instantiated.
     */
    private GalleryStringResources() {
    }
}
