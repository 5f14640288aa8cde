/*
 * Returns the display width in pixels from the system resources' display metrics, without needing
 * a Context.
 */
package com.bellelin.rajasthaniturban.share;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
