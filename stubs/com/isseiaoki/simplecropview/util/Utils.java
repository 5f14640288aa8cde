// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.util.Utils (not served on Maven Central): the picked Uri, keeping a persistable read grant.
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {
    public static Uri ensureUriPermission(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && (intent.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
            try {
                context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (SecurityException e) {
                // The provider did not offer a persistable grant; the Uri is still usable for now.
            }
        }
        return uri;
    }
}
