/*
 * Forces the given layout's width and height to MATCH_PARENT and ignores a null root. Existing
 * params are changed in place, keeping their type and other fields. If there are none, plain
 * ViewGroup params are set.
 */
package com.bellelin.rajasthaniturban.ui;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Crop screen layout: the root was inflated without a parent, so its own size attributes were
 * dropped. This makes it fill its container again.
 */
public class LayoutHelper {

    public static void setup(LinearLayout root) {
        if (root == null) return;
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params == null) {
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Changing the params' fields does not by itself schedule a layout pass, so one is
        // requested.
        root.requestLayout();
    }
}
