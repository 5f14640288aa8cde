// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.callback.LoadCallback (not served on Maven Central).
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
