package com.evberen.ott.api;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean isVertical;

    public GridSpacingDecoration(int spanCount, int spacing, boolean isVertical) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.isVertical = isVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // spanCount must be positive, or % throws. A view with no adapter position gives -1, and
        // -1 % spanCount is -1 in Java.
        int column = itemPosition % spanCount;

        // Spacing includes the outer edges
        if (isVertical) {
            // Evenly spread horizontal spacing
            outRect.left = spacing - (column * spacing / spanCount);
            // With spanCount 3 and spacing 30: left is 30, 20, 10 and right is 10, 20, 30. Every
            // gap and both outer edges are 30. Integer division can drop remainders.
            outRect.right = (column + 1) * spacing / spanCount;

            // First row means positions 0 to spanCount - 1.
            if (itemPosition < spanCount) { // Only add top spacing for first row
                outRect.top = spacing;
            }

            // Add bottom margin
            outRect.bottom = spacing;
        } else {
            // Horizontal spacing between columns only
            outRect.left = column * spacing / spanCount;
            // Same example: left is 0, 10, 20 and right is 20, 10, 0. Gaps between columns are 30,
            // and outer edges get nothing.
            outRect.right = spacing - ((column + 1) * spacing / spanCount);

            // Add top margin for all rows except the first
            if (itemPosition >= spanCount) {
                // This branch sets no bottom inset, so the last row has no trailing space.
                outRect.top = spacing;
            }
        }
    }
}
