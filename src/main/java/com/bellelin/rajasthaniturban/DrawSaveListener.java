/*
 * Handles the save button of DrawActivity through a debounced click. When the editor frame has
 * children, it deselects the turban, refreshes the turban views and saves the frame as an image.
 * It then clears the editing and unsaved-change flags, shows the menu and hides the background and
 * cancel bars. An empty frame only gets a toast.
 */
package com.bellelin.rajasthaniturban;

import android.view.View;
import android.widget.Toast;

import com.bellelin.rajasthaniturban.ads.DebouncedClickListener;
import com.bellelin.rajasthaniturban.share.AppState;

class DrawSaveListener extends DebouncedClickListener {
    final DrawActivity drawActivity;

    DrawSaveListener(DrawActivity drawActivity) {
        this.drawActivity = drawActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (DrawActivity.flEditor.getChildCount() != 0) {
            // Selection is cleared and the views refreshed first, so saveFrameAsImage runs with no
            // turban selected.
            AppState.isTurbanSelected = false;
            this.drawActivity.refreshTurbanViews();
            this.drawActivity.saveFrameAsImage();
            AppState.isEditing = false;
            AppState.hasUnsavedChanges = false;
            DrawActivity.llMenu.setVisibility(View.VISIBLE);
            this.drawActivity.rlBackground.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the cancel bar's space in the layout.
            this.drawActivity.rlCancel.setVisibility(View.INVISIBLE);
            return;
        }
        Toast.makeText(this.drawActivity, "Can not save blank image.", Toast.LENGTH_SHORT).show();
    }
}
