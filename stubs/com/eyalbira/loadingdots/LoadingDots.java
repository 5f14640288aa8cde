// Stand-in for com.eyalbira.loadingdots.LoadingDots (not served on Maven Central): three round dots that jump in turn while attached to a window.
package com.eyalbira.loadingdots;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public class LoadingDots extends LinearLayout {
    private static final int DOTS = 3;
    private final int dotSize;
    private ValueAnimator animator;

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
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

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, DOTS);
        animator.setDuration(300L * DOTS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            for (int i = 0; i < getChildCount(); i++) {
                float x = t - i;
                float lift = x >= 0 && x <= 1 ? (float) Math.sin(Math.PI * x) * dotSize : 0f;
                getChildAt(i).setTranslationY(-lift);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(0f);
        super.onDetachedFromWindow();
    }
}
