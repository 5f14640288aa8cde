/*
 * Click listener that forwards to onDebouncedClick only when more than 2000 ms have passed since
 * the previous click, measured with SystemClock.elapsedRealtime.
 */
package com.bellelin.rajasthaniturban.ads;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();

        // lastClickTime starts at 0, so the first click passes unless the device booted less than
        // 2 s earlier.
        if (currentTime - lastClickTime > 2000) {
            onDebouncedClick(v);   // ye vahi sab chalaega
        }

        // Updated even for swallowed clicks. With taps at 10000, 11500 and 13000 ms, only the
        // first fires, because each gap is 1500 ms.
        lastClickTime = currentTime;
    }
}
