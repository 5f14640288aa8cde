/*
 * Orders files oldest first by last-modified time. It compares the two longs directly rather than
 * subtracting them, so large time gaps cannot overflow the int result.
 */
package com.bellelin.rajasthaniturban;

import java.io.File;
import java.util.Comparator;

class FileLastModifiedComparator implements Comparator<File> {
    private final SplashHomeActivity activity;

    FileLastModifiedComparator(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File o1, File o2) {
        long lastModified1 = o1.lastModified();
        long lastModified2 = o2.lastModified();
        return lastModified1 < lastModified2 ? -1 : lastModified1 > lastModified2 ? 1 : 0;
    }
}
