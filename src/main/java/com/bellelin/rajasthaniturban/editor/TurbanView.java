/*
 * Shows one turban image in the editor frame as a layer that is half the frame's width, draws a
 * white frame when selected and follows the finger. A touch sets AppState.isTurbanSelected and
 * fires the click listener. The frame is shown only while that flag is set and
 * DrawActivity.selectedTurbanId equals this view's id. Opacity is kept as a float and applied as
 * image alpha, and colour as a SRC_ATOP filter, so neither one changes the frame.
 */
package com.bellelin.rajasthaniturban.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bellelin.rajasthaniturban.DrawActivity;
import com.bellelin.rajasthaniturban.share.AppState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * One turban layer of the editor: the options' loading drawable, centred in the editor frame at
 * half its width. A touch selects it (through its click listener) and a drag moves it.
 */
public class TurbanView extends ImageView {
    private final Paint framePaint = new Paint();
    private float opacity = 1.0f;
    /**
     * Raw screen coordinates of the last event. They are updated on every event, so each move adds
     * only the distance since the previous one.
     */
    private float lastX;
    private float lastY;

    public TurbanView(Context context, DisplayImageOptions options, String name) {
        super(context);
        setImageDrawable(options.getImageOnLoading(getResources()));
        setContentDescription(name);
        // -2 is WRAP_CONTENT in both directions. Gravity.CENTER puts the layer in the middle of
        // the frame before any drag.
        setLayoutParams(new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        Drawable d = getDrawable();
        // Example: a 1000-pixel-wide frame gives w = 500, and a 400x600 drawable then gives h =
        // 500*600/400 = 750. With a height limit of 600, the width shrinks to 500*600/750 = 400.
        // The result is 400x600, with the aspect ratio kept.
        int w = MeasureSpec.getSize(widthSpec) / 2;
        // Without a drawable, a width to halve or a positive intrinsic size there is no ratio to
        // keep, so ImageView's own measuring is used.
        if (d == null || w == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        int h = w * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        int maxH = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED && h > maxH) {
            w = w * maxH / h;
            h = maxH;
        }
        setMeasuredDimension(w, h);
    }

    /** Opacity from 0 (clear) to 1 (solid); the selection frame stays solid. */
    public void setOpacity(float opacity) {
        this.opacity = Math.max(0f, Math.min(1f, opacity));
        // For example, 0.53 becomes alpha round(135.15) = 135. Image alpha leaves the frame drawn
        // in onDraw opaque.
        setImageAlpha(Math.round(this.opacity * 255));
    }

    public float getOpacity() {
        return opacity;
    }

    /** Tints the turban's opaque pixels, keeping its transparent ones. */
    public void setColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void clearColor() {
        clearColorFilter();
    }

    /**
     * True while a turban is selected and this is DrawActivity's selected one. Read when drawing,
     * because refreshTurbanViews moves selectedTurbanId through every layer before it settles.
     */
    public boolean isFrameShown() {
        return AppState.isTurbanSelected && DrawActivity.selectedTurbanId == getId();
    }

    public void refreshState() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFrameShown()) {
            // Insetting by half the stroke width keeps the whole line inside the view's bounds
            // instead of half clipped.
            float inset = framePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            AppState.isTurbanSelected = true;
            // performClick runs before the redraw, so the listener can change the selection first.
            performClick();
            refreshState();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are used because the view moves under the finger, and its own
            // coordinates would shift with each translation.
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event, including ACTION_DOWN, is what keeps the move events coming to
        // this view.
        return true;
    }
}
