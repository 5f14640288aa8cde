/*
 * Tap handler for one item in the more-pics grid. It hides both ad overlays, turns ads back on and
 * opens DrawMoreSubActivity with the tapped position in the "position" extra.
 */
package com.bellelin.rajasthaniturban;

import android.content.Intent;
import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {
    private final MorePicsActivity.MorePicsAdapter adapter;
    private final int position;

    OpenDetailClickListener(MorePicsActivity.MorePicsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MorePicsActivity.moreAppView.setVisibility(View.GONE);
        MorePicsActivity.blastView.setVisibility(View.GONE);
        MorePicsActivity.adsEnabled = true;
        Intent intent = new Intent(adapter.activity, DrawMoreSubActivity.class);
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
    }
}
