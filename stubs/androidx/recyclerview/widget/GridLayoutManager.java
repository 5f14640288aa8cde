// Stand-in for androidx.recyclerview.widget.GridLayoutManager (not served on Maven Central): the number of columns for RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // No check is made here; AndroidX throws for fewer than one span.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
