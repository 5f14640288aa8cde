/*
 * Maps seek bar moves to the opacity of DrawActivity's selected turban and mirrors the value in
 * the progress text.
 */
package com.bellelin.rajasthaniturban;

import android.widget.SeekBar;
import android.widget.Toast;

import java.text.MessageFormat;

class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final DrawActivity drawActivity;

    OpacitySeekListener(DrawActivity drawActivity) {
        this.drawActivity = drawActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Progress is divided by 100, so a progress of 40 gives an opacity of 0.4; with no
            // turban selected the call throws, and the catch shows a hint toast instead.
            this.drawActivity.selectedTurban.setOpacity(progress / 100.0f);
            // Runs only when setOpacity did not throw, so the shown number matches the opacity
            // just applied.
            DrawActivity.tvDisplayProgress.setText(MessageFormat.format("{0}", progress));
        } catch (Exception e) {
            Toast.makeText(this.drawActivity.getApplicationContext(), "Touch turban to change opacity", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
