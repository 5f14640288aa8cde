// Stand-in for com.hsalf.smilerating.SmileRating (not served on Maven Central): five labelled faces in a row; tapping one selects it and tells the listener.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    private OnSmileySelectionListener listener;
    private int selected = NONE;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            // Each face is a text label rather than the library's drawn smiley, and attrs styling
            // is ignored.
            TextView face = new TextView(context);
            face.setText(NAMES[i]);
            face.setTextSize(12);
            face.setGravity(Gravity.CENTER);
            face.setPadding(pad, pad, pad, pad);
            final int smiley = i;
            face.setOnClickListener(v -> setSelectedSmile(smiley));
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showSelection();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    /**
     * This is private here, so only a tap selects; the library offers public setSelectedSmile and
     * getSelectedSmile.
     */
    private void setSelectedSmile(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        showSelection();
        if (listener != null) listener.onSmileySelected(smiley, reselected);
    }

    private void showSelection() {
        for (int i = 0; i < NAMES.length; i++) {
            TextView face = (TextView) getChildAt(i);
            boolean on = i == selected;
            face.setSelected(on);
            face.setTextColor(on ? Color.BLACK : Color.GRAY);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(face.getPaddingTop() * 2);
            bg.setColor(on ? 0xFFFFC107 : Color.TRANSPARENT);
            face.setBackground(bg);
        }
    }
}
