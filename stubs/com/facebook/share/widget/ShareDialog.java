// Stand-in for com.facebook.share.widget.ShareDialog (Facebook SDK, not served on Maven Central): turns the share request's activity result into callback calls.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xface;

    /**
     * The activity is ignored, and this stub has no show method.
     */
    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManager.Registry) callbackManager).registerCallback(REQUEST_CODE,
                (int requestCode, int resultCode, Intent data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        return false;
                    }
                    return true;
                });
    }
}
