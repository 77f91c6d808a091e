/*
 * Gives grid items equal horizontal gaps and equal vertical gaps, with spacing on the outer edges
 * only at the top and bottom.
 */
package app.ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    // Splits the spacing evenly between columns; only the first row gets a top offset.
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is the adapter position modulo spanCount, which assumes every item fills
        // exactly one span.
        int spanIndex = parent.getChildAdapterPosition(view) % this.spanCount;
        int spanCount = this.spanCount;
        int spacing = this.spacing;
        // Example with spanCount 3 and spacing 12: the columns get left/right offsets of 0/8, 4/4
        // and 8/0. Adjacent items then sit 12 apart, with no spacing on the outer sides.
        outRect.left = (spanIndex * spacing) / spanCount;
        outRect.right = spacing - (((spanIndex + 1) * spacing) / spanCount);
        // Only positions below spanCount count as the first row. Every item gets bottom spacing,
        // so rows are spacing apart and the last row also gets spacing below it.
        if (parent.getChildAdapterPosition(view) < this.spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
