/*
 * A FilenameFilter that accepts names ending in .jpg, .jpeg or .png. The check is case-sensitive,
 * so a name such as photo.JPG is rejected.
 */
package com.bellelin.rajasthaniturban;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Keeps the saved image files, with the same extensions MyPhotosFragment lists, so both screens
 * index the same files.
 */
class ImageFileFilter implements FilenameFilter {
    private final FullScreenImageActivity activity;

    ImageFileFilter(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
