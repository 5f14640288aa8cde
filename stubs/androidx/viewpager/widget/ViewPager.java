// Stand-in for androidx.viewpager.widget.ViewPager (not served on Maven Central): shows the adapter's current page, filling the pager.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int current;
    private Object page;
    private int pagePosition;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            destroyPage();
            this.adapter.viewPager = null;
        }
        this.adapter = adapter;
        current = 0;
        if (adapter != null) {
            adapter.viewPager = this;
            populate();
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored and the switch is instant; AndroidX scrolls smoothly when it is
     * true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter != null && adapter.getCount() > 0) {
            show(item, false);
        }
    }

    /** Re-creates the current page, e.g. after the adapter's data changed. */
    void populate() {
        show(current, true);
    }

    private void show(int item, boolean recreate) {
        int count = adapter == null ? 0 : adapter.getCount();
        int target = Math.max(0, Math.min(item, count - 1));
        boolean changed = target != current;
        current = target;
        if (changed || recreate || page == null) {
            destroyPage();
            if (count > 0) {
                // Only the current page ever exists; AndroidX also keeps the pages beside it
                // alive.
                page = adapter.instantiateItem(this, current);
                pagePosition = current;
            }
        }
        if (changed) {
            // Only onPageSelected is called; onPageScrolled and onPageScrollStateChanged never
            // fire, unlike in AndroidX.
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageSelected(current);
            }
        }
    }

    private void destroyPage() {
        if (page != null) {
            Object old = page;
            page = null;
            adapter.destroyItem(this, pagePosition, old);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(ws, hs);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every page is laid over the whole pager, where AndroidX places pages side by side.
            child.layout(0, 0, r - l, b - t);
        }
    }

    /** Takes the touch from the page once the finger has moved sideways past the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** A sideways drag past the touch slop turns to the next or previous page when the finger lifts. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && onInterceptTouchEvent(ev)) {
            setCurrentItem(current + (ev.getX() < downX ? 1 : -1));
        }
        return true;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
