// Stand-in for com.eyalbira.loadingdots.LoadingDots (not served on Maven Central): three round dots that jump in turn while attached to a window.
package com.eyalbira.loadingdots;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class LoadingDots extends LinearLayout {
    private static final int DOTS = 3;
    private final int dotSize;
    private final Runnable stepper = this::step;
    private boolean running;
    private int lifted;

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Size, colour and count are fixed and attrs are ignored, where the library reads these
        // from styled attributes.
        dotSize = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DOTS; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.GRAY);
            View view = new View(context);
            view.setBackground(dot);
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            // The top margin leaves room for the jump.
            lp.setMargins(dotSize / 2, dotSize, dotSize / 2, 0);
            addView(view, lp);
        }
    }

    // One dot is lifted at a time, moving on every 300 ms while attached (a posted step, so it
    // takes no time of its own).
    private void step() {
        if (!running) return;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(i == lifted ? -dotSize : 0f);
        lifted = (lifted + 1) % DOTS;
        postDelayed(stepper, 300L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        step();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(stepper);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(0f);
        super.onDetachedFromWindow();
    }
}
