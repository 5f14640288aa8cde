package com.bellelin.rajasthaniturban.gallery;

import android.util.Log;

import com.bellelin.rajasthaniturban.MainApplication;
import com.google.android.gms.ads.b_2;

/**
 * Created per tap; remembers which grid position to open.
 */
class CropAdCallback extends b_2 {

    final int position;
    final PhotoClickListener parent;

    CropAdCallback(PhotoClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    /**
     * Drops the listener and both ad references before loadAd so a fresh ad is requested, then
     * opens the stored position. The other two overrides only log, so the photo opens only from
     * here.
     */
    @Override
    public void a() {
        super.a();
        MainApplication.getInstance().interstitialAd.a((b_2) null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().pendingAd = null;
        MainApplication.getInstance().loadAd();
        parent.fragment.selectedPosition = position;
        parent.fragment.openFullScreen();
    }

    @Override
    public void d() {
        super.d();
        Log.e("TAG", "without add== 0");
    }

    @Override
    public void a(int i) {
        super.a(i);
        Log.e("TAG", "fail add==");

    }
}
