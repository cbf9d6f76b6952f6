/*
 * RecyclerView calls getItemOffsets for each cell and adds the returned insets around it. The
 * column is the adapter position modulo spanCount, which assumes every item spans exactly one
 * column.
 */
package com.example.letras.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing between the columns and rows of a grid, and at its edges when includeEdge.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount, spacing;
    private boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Each column's left and right shares add up to the same width, so the cells stay equal.
        if (includeEdge) {
            // Example with spanCount 3, spacing 12 and edges: column 0 gets left 12 and right 4,
            // column 1 gets 8 and 8, column 2 gets 4 and 12. Each column takes 16 in all, and
            // neighbouring gaps add to 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the outer sides get 0. With the same numbers, column 0 gets 0 and 8,
            // column 1 gets 4 and 4, column 2 gets 8 and 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top inset, so rows are separated without a gap above
            // the grid.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
